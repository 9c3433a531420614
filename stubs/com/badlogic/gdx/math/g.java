// Stand-in for the engine's 3-vector under its short name, with x, y, z as a, b, c.
package com.badlogic.gdx.math;

public class g {
    public float a;
    public float b;
    public float c;

    public g(float x, float y, float z) {
        set(x, y, z);
    }

    public g set(float x, float y, float z) {
        a = x;
        b = y;
        c = z;
        return this;
    }

    /** Sets it. */
    public g c(float x, float y, float z) {
        return set(x, y, z);
    }

    /** Adds. */
    public g a(float x, float y, float z) {
        return set(a + x, b + y, c + z);
    }

    /** Scales. */
    public g a(float s) {
        return set(a * s, b * s, c * s);
    }
}
