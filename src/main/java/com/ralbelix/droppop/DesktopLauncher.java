/*
 * Builds the desktop window configuration and starts the game with an instance of this class as
 * its event listener, so every code the game raises comes back through onEvent.
 */
package com.ralbelix.droppop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: runs DropPopGame in a 540x960 window. As its GameEventListener it is a stand-in for
 * the phone host (ads and such are not rebuilt): it answers event 0 by setting
 * DropPopGame.gameOver, which the splash waits for, and logs every other code but the per-frame 4
 * and 5, where the phone host would act on it.
 */
public class DesktopLauncher implements GameEventListener {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("DropPop");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new DropPopGame(new DesktopLauncher()), config);
    }

    @Override
    public void onEvent(int eventCode) {
        if (eventCode == 0) {
            // gameOver is static, so it outlives any one game; the test harness resets it before
            // building each new game.
            DropPopGame.gameOver = true;
        } else if (eventCode != 4 && eventCode != 5) {
            Gdx.app.log("DropPop", "host event " + eventCode);
        }
    }
}
