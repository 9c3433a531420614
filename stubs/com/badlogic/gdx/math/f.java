// Stand-in for the engine's rectangle under its short name: a libGDX Rectangle.
package com.badlogic.gdx.math;

public class f extends Rectangle {
    public f(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    /** Contains. */
    public boolean a(float x, float y) {
        return contains(x, y);
    }

    /** Moves it. */
    public void b(float x, float y) {
        setPosition(x, y);
    }
}
