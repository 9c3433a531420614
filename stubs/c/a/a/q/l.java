// Stand-in for the engine's texture under its short name: a libGDX Texture loaded from an internal file.
package c.a.a.q;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class l extends Texture {
    public l(String name) {
        super(Gdx.files.internal(name));
    }

    /** Width. */
    public int o() {
        return getWidth();
    }

    /** Height. */
    public int n() {
        return getHeight();
    }
}
