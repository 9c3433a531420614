// Stand-in for the engine's texture region under its short name: a libGDX TextureRegion.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class c_2 extends TextureRegion {
    /** Sets it to the whole texture. */
    public void a(Texture texture) {
        setRegion(texture);
    }

    /** Width. */
    public int b() {
        return getRegionWidth();
    }

    /** Height. */
    public int a() {
        return getRegionHeight();
    }
}
