// Stand-in for the engine's sprite batch under its short name: a libGDX SpriteBatch.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

public class b_2 extends SpriteBatch {
    /** Colour. */
    public void a(float r, float g, float b, float a) {
        setColor(r, g, b, a);
    }

    /** Projection. */
    public void a(Matrix4 projection) {
        setProjectionMatrix(projection);
    }

    /** Begin. */
    public void k() {
        begin();
    }

    /** End. */
    public void l() {
        end();
    }

    public void a(Texture texture, float x, float y) {
        draw(texture, x, y);
    }

    public void a(Texture texture, float x, float y, float width, float height) {
        draw(texture, x, y, width, height);
    }

    public void a(TextureRegion region, float x, float y, float originX, float originY, float width,
            float height, float scaleX, float scaleY, float rotation) {
        draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }
}
