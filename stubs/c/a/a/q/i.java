// Stand-in for the engine's orthographic camera under its short name: a libGDX OrthographicCamera
// whose short fields are read back into it on update.
package c.a.a.q;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class i extends OrthographicCamera {
    /** Position. */
    public final Vector3 a = position;
    /** Zoom. */
    public float m = 1f;
    /** Combined matrix. */
    public final Matrix4 f = combined;
    /** Viewport width and height. */
    public float j;
    public float k;

    /** Viewport to the screen size. */
    public void a(boolean yDown) {
        a(yDown, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /** Viewport to the given size. */
    public void a(boolean yDown, float width, float height) {
        setToOrtho(yDown, width, height);
        j = viewportWidth;
        k = viewportHeight;
    }

    /** Update, with zoom m. */
    public void a() {
        zoom = m;
        update();
    }

    /** Unprojects a touch point in place. */
    public void a(Vector3 point) {
        unproject(point);
    }
}
