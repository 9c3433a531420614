package com.ralbelix.droppop;

import c.a.a.q.i;
import c.a.a.q.l;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.Vector3;
import com.ralbelix.droppop.screens.ScreenManager;
import com.ralbelix.droppop.screens.SplashScreen;

/**
 * Game state, assets and host flags are static so screens can read them without this instance. The
 * static block runs once per class load, and constructing another DropPopGame does not reset them.
 */
public class DropPopGame extends c.a.a.b_2 {
    // Board state
    public static int currentScore;
    public static int bestScore;
    /**
     * 13 by 10 cells: the first index runs 0 to 12, the second 0 to 9.
     */
    public static int[][] board;
    public static int cursorRow;
    public static int cursorCol;

    // Cube textures
    public static l[] cubeTextures;
    public static l[] smallCubeTextures;

    // Pop score textures
    public static l[] popScoreTextures;

    // Audio
    public static Music backgroundMusic;
    public static Sound cubeLandSound;
    public static Sound cubePopSound;
    public static Sound cubeFallSound;
    public static Sound cubesRisingSound;

    // Host communication
    public static boolean pendingEvent0;
    public static boolean pendingEvent1;
    public static boolean pendingEvent2;
    public static boolean pendingEvent3;
    public static boolean pendingEvent6;
    public static boolean pendingEvent7;

    // Game flow flags
    public static boolean soundOn;
    public static boolean paused;
    public static boolean gameOver;
    public static boolean wonLevel;
    public static boolean menuOpen;
    public static boolean secondaryMode;
    public static boolean levelStarted;

    // Screen / display
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Reference units per screen pixel; see g() for how it is chosen.
     */
    public static float scale;

    private static i settings;

    // Touch position
    public static Vector3 touchPos;

    private GameEventListener listener;
    private ScreenManager screenManager;
    private b_2 batch;

    // Textures
    public static l[] logoTextures;
    public static l[] menuTextures;
    public static l[] playTextures;
    public static l[] buttonBoxTextures;
    public static l[] buttonTextures;
    public static l[] scoreTextures;
    public static l[] highScoreTextures;

    static {
        currentScore = 0;
        bestScore = 0;
        board = new int[13][10];
        cursorRow = 0;
        cursorCol = 0;
        pendingEvent0 = false;
        pendingEvent1 = false;
        pendingEvent2 = false;
        pendingEvent3 = false;
        pendingEvent6 = false;
        pendingEvent7 = false;
        soundOn = true;
        paused = false;
        gameOver = false;
        wonLevel = false;
        menuOpen = false;
        secondaryMode = false;
        levelStarted = false;
        screenWidth = 1080;
        screenHeight = 1920;
        scale = 1.0f;
        DropPopGame.settings = new i();
    }

    /**
     * listener is not checked here; a null one fails on the first h(), since code 4 or 5 is sent
     * every frame.
     */
    public DropPopGame(GameEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void g() {
        this.batch = new b_2();
        this.screenManager = new ScreenManager();
        DropPopGame.settings.a(false);
        DropPopGame.screenWidth = (int) DropPopGame.settings.j;
        DropPopGame.screenHeight = (int) DropPopGame.settings.k;
        Gdx.gl.glClearColor(1f, 0f, 0f, 1f);
        DropPopGame.touchPos = new Vector3(0f, 0f, 0f);
        // Each array size must be the highest index assigned below plus one, so adding a texture
        // means growing its array here too.
        DropPopGame.logoTextures = new l[3];
        DropPopGame.menuTextures = new l[1];
        DropPopGame.playTextures = new l[2];
        DropPopGame.buttonBoxTextures = new l[3];
        DropPopGame.cubeTextures = new l[6];
        DropPopGame.smallCubeTextures = new l[5];
        // Each button has two entries: the even index is unpressed and the next odd index is
        // pressed.
        DropPopGame.buttonTextures = new l[14];
        DropPopGame.scoreTextures = new l[10];
        DropPopGame.highScoreTextures = new l[10];
        DropPopGame.popScoreTextures = new l[20];
        DropPopGame.backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("BackgroundMusic.mp3"));
        DropPopGame.backgroundMusic.setLooping(true);
        DropPopGame.backgroundMusic.setVolume(0.1f);
        DropPopGame.cubeFallSound = Gdx.audio.newSound(Gdx.files.internal("CubeFall.mp3"));
        DropPopGame.cubeLandSound = Gdx.audio.newSound(Gdx.files.internal("CubeLand.mp3"));
        DropPopGame.cubePopSound = Gdx.audio.newSound(Gdx.files.internal("CubePop.mp3"));
        DropPopGame.cubesRisingSound = Gdx.audio.newSound(Gdx.files.internal("CubesRising.mp3"));
        // Scale against a 1620x2560 reference layout, fitting the tighter side
        if (DropPopGame.screenWidth / (float) DropPopGame.screenHeight > 0.6328125f) {
            // 0.6328125 is 1620 / 2560. At 1200x1600 the ratio is 0.75, so width limits and scale
            // is 1620 / 1200 = 1.35.
            DropPopGame.scale = 1620.0f / DropPopGame.screenWidth;
        } else {
            // At 1080x1920 the ratio is 0.5625, so height limits and scale is 2560 / 1920 ≈ 1.333.
            // The float cast above keeps the ratio from truncating to 0.
            DropPopGame.scale = 2560.0f / DropPopGame.screenHeight;
        }
        DropPopGame.logoTextures[0] = new l("LogoBackground.jpg");
        DropPopGame.logoTextures[1] = new l("StudioLogo.png");
        DropPopGame.logoTextures[2] = new l("Copyright.png");
        DropPopGame.menuTextures[0] = new l("MenuBackground.jpg");
        DropPopGame.playTextures[0] = new l("PlayScreenBackground.jpg");
        DropPopGame.playTextures[1] = new l("SmallCubeGray.png");
        DropPopGame.buttonBoxTextures[0] = new l("PauseMenuButtonsBox.png");
        DropPopGame.buttonBoxTextures[1] = new l("GameOverButtonsBox.png");
        DropPopGame.buttonBoxTextures[2] = new l("WinButtonsBox.png");
        DropPopGame.cubeTextures[0] = new l("Cube0.png");
        DropPopGame.cubeTextures[1] = new l("Cube1.png");
        DropPopGame.cubeTextures[2] = new l("Cube2.png");
        DropPopGame.cubeTextures[3] = new l("Cube3.png");
        DropPopGame.cubeTextures[4] = new l("Cube4.png");
        // Index 5 is the transparent cube, so cubeTextures has one more entry than
        // smallCubeTextures, which only covers 0 to 4.
        DropPopGame.cubeTextures[5] = new l("TransparentCube.png");
        DropPopGame.smallCubeTextures[0] = new l("SmallCube0.png");
        DropPopGame.smallCubeTextures[1] = new l("SmallCube1.png");
        DropPopGame.smallCubeTextures[2] = new l("SmallCube2.png");
        DropPopGame.smallCubeTextures[3] = new l("SmallCube3.png");
        DropPopGame.smallCubeTextures[4] = new l("SmallCube4.png");
        DropPopGame.buttonTextures[0] = new l("MenuPlayButtonUnpressed.png");
        DropPopGame.buttonTextures[1] = new l("MenuPlayButtonPressed.png");
        DropPopGame.buttonTextures[2] = new l("MenuMusicButtonUnpressed.png");
        DropPopGame.buttonTextures[3] = new l("MenuMusicButtonPressed.png");
        DropPopGame.buttonTextures[4] = new l("MenuStarButtonUnpressed.png");
        DropPopGame.buttonTextures[5] = new l("MenuStarButtonPressed.png");
        DropPopGame.buttonTextures[6] = new l("PlayPauseButtonUnpressed.png");
        DropPopGame.buttonTextures[7] = new l("PlayPauseButtonPressed.png");
        DropPopGame.buttonTextures[8] = new l("PauseMenuButtonUnpressed.png");
        DropPopGame.buttonTextures[9] = new l("PauseMenuButtonPressed.png");
        DropPopGame.buttonTextures[10] = new l("PauseReplayButtonUnpressed.png");
        DropPopGame.buttonTextures[11] = new l("PauseReplayButtonPressed.png");
        DropPopGame.buttonTextures[12] = new l("PausePlayButtonUnpressed.png");
        DropPopGame.buttonTextures[13] = new l("PausePlayButtonPressed.png");
        // Both digit arrays are indexed by the digit itself, 0 to 9.
        DropPopGame.scoreTextures[0] = new l("Score0.png");
        DropPopGame.scoreTextures[1] = new l("Score1.png");
        DropPopGame.scoreTextures[2] = new l("Score2.png");
        DropPopGame.scoreTextures[3] = new l("Score3.png");
        DropPopGame.scoreTextures[4] = new l("Score4.png");
        DropPopGame.scoreTextures[5] = new l("Score5.png");
        DropPopGame.scoreTextures[6] = new l("Score6.png");
        DropPopGame.scoreTextures[7] = new l("Score7.png");
        DropPopGame.scoreTextures[8] = new l("Score8.png");
        DropPopGame.scoreTextures[9] = new l("Score9.png");
        DropPopGame.highScoreTextures[0] = new l("HighScore0.png");
        DropPopGame.highScoreTextures[1] = new l("HighScore1.png");
        DropPopGame.highScoreTextures[2] = new l("HighScore2.png");
        DropPopGame.highScoreTextures[3] = new l("HighScore3.png");
        DropPopGame.highScoreTextures[4] = new l("HighScore4.png");
        DropPopGame.highScoreTextures[5] = new l("HighScore5.png");
        DropPopGame.highScoreTextures[6] = new l("HighScore6.png");
        DropPopGame.highScoreTextures[7] = new l("HighScore7.png");
        DropPopGame.highScoreTextures[8] = new l("HighScore8.png");
        DropPopGame.highScoreTextures[9] = new l("HighScore9.png");
        // Index i holds the image named for 5 * (i + 1): index 0 is 5 and index 19 is 100.
        DropPopGame.popScoreTextures[0] = new l("PopScore5.png");
        DropPopGame.popScoreTextures[1] = new l("PopScore10.png");
        DropPopGame.popScoreTextures[2] = new l("PopScore15.png");
        DropPopGame.popScoreTextures[3] = new l("PopScore20.png");
        DropPopGame.popScoreTextures[4] = new l("PopScore25.png");
        DropPopGame.popScoreTextures[5] = new l("PopScore30.png");
        DropPopGame.popScoreTextures[6] = new l("PopScore35.png");
        DropPopGame.popScoreTextures[7] = new l("PopScore40.png");
        DropPopGame.popScoreTextures[8] = new l("PopScore45.png");
        DropPopGame.popScoreTextures[9] = new l("PopScore50.png");
        DropPopGame.popScoreTextures[10] = new l("PopScore55.png");
        DropPopGame.popScoreTextures[11] = new l("PopScore60.png");
        DropPopGame.popScoreTextures[12] = new l("PopScore65.png");
        DropPopGame.popScoreTextures[13] = new l("PopScore70.png");
        DropPopGame.popScoreTextures[14] = new l("PopScore75.png");
        DropPopGame.popScoreTextures[15] = new l("PopScore80.png");
        DropPopGame.popScoreTextures[16] = new l("PopScore85.png");
        DropPopGame.popScoreTextures[17] = new l("PopScore90.png");
        DropPopGame.popScoreTextures[18] = new l("PopScore95.png");
        DropPopGame.popScoreTextures[19] = new l("PopScore100.png");
        // Pushed last, so every static texture and sound above is assigned before the first screen
        // exists.
        this.screenManager.push(new SplashScreen(this.screenManager));
    }

    @Override
    public void h() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Update runs before render, so each frame draws the state after this frame's step.
        this.screenManager.update(Gdx.graphics.getDeltaTime());
        this.screenManager.render(this.batch);
        if (DropPopGame.paused) {
            DropPopGame.backgroundMusic.play();
        } else {
            DropPopGame.backgroundMusic.pause();
        }
        // Dispatch order is fixed: 0, then 4 or 5, 3, 6, 1, 2, 7. Flags raised during this frame's
        // update are sent in this same frame.
        this.sendEvent0();
        this.sendEvent4Or5();
        this.sendEvent3();
        this.sendEvent6();
        this.sendEvent1();
        this.sendEvent2();
        this.sendEvent7();
    }

    @Override
    public void c() {
    }

    private void sendEvent0() {
        if (DropPopGame.pendingEvent0) {
            this.listener.onEvent(0);
            DropPopGame.pendingEvent0 = false;
        }
    }

    private void sendEvent1() {
        if (DropPopGame.pendingEvent1) {
            this.listener.onEvent(1);
            DropPopGame.pendingEvent1 = false;
        }
    }

    private void sendEvent2() {
        if (DropPopGame.pendingEvent2) {
            this.listener.onEvent(2);
            DropPopGame.pendingEvent2 = false;
        }
    }

    private void sendEvent3() {
        if (DropPopGame.pendingEvent3) {
            this.listener.onEvent(3);
            DropPopGame.pendingEvent3 = false;
        }
    }

    // Sent on every frame, not only when flagged
    private void sendEvent4Or5() {
        // The same code repeats every frame, so the listener must tolerate receiving it many times
        // in a row.
        if (DropPopGame.secondaryMode) {
            this.listener.onEvent(5);
        } else {
            this.listener.onEvent(4);
        }
    }

    private void sendEvent6() {
        if (DropPopGame.pendingEvent6) {
            this.listener.onEvent(6);
            DropPopGame.pendingEvent6 = false;
        }
    }

    private void sendEvent7() {
        if (DropPopGame.pendingEvent7) {
            this.listener.onEvent(7);
            DropPopGame.pendingEvent7 = false;
        }
    }
}
