// Stand-in for the engine's music under its short name: hands on to libGDX's Music.
package c.a.a.n;

import com.badlogic.gdx.audio.Music;

public class a_2 {
    private final Music music;

    public a_2(Music music) {
        this.music = music;
    }

    /** Looping. */
    public void a(boolean looping) {
        music.setLooping(looping);
    }

    /** Volume. */
    public void a(float volume) {
        music.setVolume(volume);
    }

    /** Play. */
    public void C() {
        music.play();
    }

    /** Pause. */
    public void q() {
        music.pause();
    }
}
