// Stand-in for the engine's sound under its short name: hands on to libGDX's Sound.
package c.a.a.n;

import com.badlogic.gdx.audio.Sound;

public class b_2 {
    private final Sound sound;

    public b_2(Sound sound) {
        this.sound = sound;
    }

    /** Play. */
    public void C() {
        sound.play();
    }
}
