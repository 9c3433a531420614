// Stand-in for the engine's application base under its short name: hands on to libGDX's ApplicationAdapter.
package c.a.a;

import com.badlogic.gdx.ApplicationAdapter;

public abstract class b_2 extends ApplicationAdapter {
    /** Create. */
    public abstract void g();

    /** Render, each frame. */
    public abstract void h();

    /** Dispose. */
    public abstract void c();

    @Override
    public void create() {
        g();
    }

    @Override
    public void render() {
        h();
    }

    @Override
    public void dispose() {
        c();
    }
}
