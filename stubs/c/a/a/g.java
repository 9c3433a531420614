// Stand-in for the engine's static services under their short names: each hands on to the
// matching Gdx field (graphics, audio, input, files, net, gl) at call time.
package c.a.a;

import c.a.a.n.a_2;
import c.a.a.n.b_2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public final class g {
    public static final Graphics b = new Graphics();
    public static final Audio c = new Audio();
    public static final Input d = new Input();
    public static final Files e = new Files();
    public static final Net f = new Net();
    public static final Gl g = new Gl();

    public static final class Graphics {
        /** Frame delta time. */
        public float a() {
            return Gdx.graphics.getDeltaTime();
        }
    }

    public static final class Audio {
        /** A new sound. */
        public b_2 a(FileHandle file) {
            return new b_2(Gdx.audio.newSound(file));
        }

        /** A new music. */
        public a_2 b(FileHandle file) {
            return new a_2(Gdx.audio.newMusic(file));
        }
    }

    public static final class Input {
        /** Is touched. */
        public boolean a() {
            return Gdx.input.isTouched();
        }

        /** Just touched. */
        public boolean b() {
            return Gdx.input.justTouched();
        }

        /** Touch x. */
        public int c() {
            return Gdx.input.getX();
        }

        /** Touch y. */
        public int d() {
            return Gdx.input.getY();
        }
    }

    public static final class Files {
        /** An internal file. */
        public FileHandle a(String name) {
            return Gdx.files.internal(name);
        }
    }

    public static final class Net {
        /** Opens a URI. */
        public boolean a(String uri) {
            return Gdx.net.openURI(uri);
        }
    }

    public static final class Gl {
        /** Clear colour. */
        public void a(float r, float g, float b, float a) {
            Gdx.gl.glClearColor(r, g, b, a);
        }

        /** Clear. */
        public void s(int mask) {
            Gdx.gl.glClear(mask);
        }
    }
}
