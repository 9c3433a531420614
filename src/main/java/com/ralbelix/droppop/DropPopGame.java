/*
 * Runs the game as a libGDX application whose state lives almost entirely in public static fields
 * shared with the screens: scores, the board, colors, textures, sounds and flow flags. create()
 * sizes the camera, derives scale, and loads every texture and sound into fixed-size arrays before
 * it pushes the first screen. Each render() clears the frame, lets ScreenManager update and draw,
 * and syncs background music with audioOn. It then turns raised pendingEvent flags, plus
 * boardOnTop, into integer codes for the GameEventListener. Because the flags are drained after
 * the screens run, an event raised during a frame reaches the host at the end of that same frame.
 */
package com.ralbelix.droppop;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.ralbelix.droppop.screens.ScreenManager;
import com.ralbelix.droppop.screens.SplashScreen;

public class DropPopGame extends ApplicationAdapter {
    // Board state
    public static int currentScore;
    public static int bestScore;
    /**
     * Sized 13 by 10 and all zeros until game code writes it; being static, it is shared by every
     * DropPopGame instance.
     */
    public static int[][] board;
    public static int dropperColor;
    public static int nextColor;

    // Cube textures
    public static Texture[] cubeTextures;
    public static Texture[] smallCubeTextures;

    // Pop score textures
    public static Texture[] popScoreTextures;

    // Audio
    public static Music backgroundMusic;
    public static Sound cubeLandSound;
    public static Sound cubePopSound;
    public static Sound cubeFallSound;
    public static Sound cubesRisingSound;

    // Host communication
    public static boolean pendingEvent0;
    /**
     * Each pendingEventN is sent as code N by render() and then cleared, so raising it several
     * times within one frame still yields a single onEvent(N); codes 4 and 5 have no flag.
     */
    public static boolean pendingEvent1;
    public static boolean pendingEvent2;
    public static boolean pendingEvent3;
    public static boolean pendingEvent6;
    public static boolean pendingEvent7;

    // Game flow flags
    public static boolean newGame;
    /**
     * Read every frame by render(), which plays backgroundMusic while true and pauses it while
     * false; it starts false, so music stays off until something sets it.
     */
    public static boolean audioOn;
    public static boolean gameOver;
    public static boolean gameLost;
    public static boolean splashDrawn;
    /**
     * Chooses the code sent on every frame: 5 while true, 4 while false.
     */
    public static boolean boardOnTop;
    public static boolean boardCleared;

    // Screen / display
    public static int screenWidth;
    /**
     * The 1080x1920 defaults from the static block only hold until create() replaces both with the
     * camera's viewport size.
     */
    public static int screenHeight;
    /**
     * Reference units per screen pixel; see create() for how it is chosen.
     */
    public static float scale;

    /**
     * Created in the static block, so it exists before create(), which sizes it to the window.
     */
    private static OrthographicCamera camera;

    // Touch position
    public static Vector3 touchPos;

    /**
     * Receives every event code, always from inside render().
     */
    private GameEventListener listener;
    private ScreenManager screenManager;
    private SpriteBatch batch;

    // Textures
    public static Texture[] logoTextures;
    public static Texture[] menuTextures;
    public static Texture[] playTextures;
    public static Texture[] buttonBoxTextures;
    public static Texture[] buttonTextures;
    public static Texture[] scoreTextures;
    public static Texture[] highScoreTextures;

    static {
        // These defaults run once when the class loads, not per instance, so constructing another
        // DropPopGame does not reset the score, board or flags.
        currentScore = 0;
        bestScore = 0;
        board = new int[13][10];
        dropperColor = 0;
        nextColor = 0;
        pendingEvent0 = false;
        pendingEvent1 = false;
        pendingEvent2 = false;
        pendingEvent3 = false;
        pendingEvent6 = false;
        pendingEvent7 = false;
        newGame = true;
        audioOn = false;
        gameOver = false;
        gameLost = false;
        splashDrawn = false;
        boardOnTop = false;
        boardCleared = false;
        screenWidth = 1080;
        screenHeight = 1920;
        scale = 1.0f;
        DropPopGame.camera = new OrthographicCamera();
    }

    /**
     * listener is not checked here; a null one fails on the first render(), since code 4 or 5 is
     * sent every frame.
     */
    public DropPopGame(GameEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void create() {
        this.batch = new SpriteBatch();
        this.screenManager = new ScreenManager();
        // setToOrtho(false) sizes the viewport to the current window with y pointing up. The width
        // and height read next come from it, truncated to int, and must be set before scale is
        // derived below.
        DropPopGame.camera.setToOrtho(false);
        DropPopGame.screenWidth = (int) DropPopGame.camera.viewportWidth;
        DropPopGame.screenHeight = (int) DropPopGame.camera.viewportHeight;
        // This is the color every glClear in render() fills the frame with before the screens
        // draw.
        Gdx.gl.glClearColor(1f, 0f, 0f, 1f);
        DropPopGame.touchPos = new Vector3(0f, 0f, 0f);
        // Each array length must be the highest index filled below plus one; for example
        // buttonTextures holds 14 entries, indexes 0 to 13.
        DropPopGame.logoTextures = new Texture[3];
        DropPopGame.menuTextures = new Texture[1];
        DropPopGame.playTextures = new Texture[2];
        DropPopGame.buttonBoxTextures = new Texture[3];
        DropPopGame.cubeTextures = new Texture[6];
        DropPopGame.smallCubeTextures = new Texture[5];
        DropPopGame.buttonTextures = new Texture[14];
        DropPopGame.scoreTextures = new Texture[10];
        DropPopGame.highScoreTextures = new Texture[10];
        DropPopGame.popScoreTextures = new Texture[20];
        DropPopGame.backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("BackgroundMusic.mp3"));
        // Loops at one tenth volume; whether it is heard is decided each frame in render() from
        // audioOn.
        DropPopGame.backgroundMusic.setLooping(true);
        DropPopGame.backgroundMusic.setVolume(0.1f);
        DropPopGame.cubeFallSound = Gdx.audio.newSound(Gdx.files.internal("CubeFall.mp3"));
        DropPopGame.cubeLandSound = Gdx.audio.newSound(Gdx.files.internal("CubeLand.mp3"));
        DropPopGame.cubePopSound = Gdx.audio.newSound(Gdx.files.internal("CubePop.mp3"));
        DropPopGame.cubesRisingSound = Gdx.audio.newSound(Gdx.files.internal("CubesRising.mp3"));
        // Scale against a 1620x2560 reference layout, fitting the tighter side
        if (DropPopGame.screenWidth / (float) DropPopGame.screenHeight > 0.6328125f) {
            // 0.6328125 is 1620/2560. A 1080x1920 window gives a ratio of 0.5625, so scale =
            // 2560/1920 ≈ 1.333; a 1920x1080 window gives about 1.78, so scale = 1620/1920 =
            // 0.84375.
            DropPopGame.scale = 1620.0f / DropPopGame.screenWidth;
        } else {
            DropPopGame.scale = 2560.0f / DropPopGame.screenHeight;
        }
        DropPopGame.logoTextures[0] = new Texture("LogoBackground.jpg");
        DropPopGame.logoTextures[1] = new Texture("StudioLogo.png");
        DropPopGame.logoTextures[2] = new Texture("Copyright.png");
        DropPopGame.menuTextures[0] = new Texture("MenuBackground.jpg");
        DropPopGame.playTextures[0] = new Texture("PlayScreenBackground.jpg");
        DropPopGame.playTextures[1] = new Texture("SmallCubeGray.png");
        DropPopGame.buttonBoxTextures[0] = new Texture("PauseMenuButtonsBox.png");
        DropPopGame.buttonBoxTextures[1] = new Texture("GameOverButtonsBox.png");
        DropPopGame.buttonBoxTextures[2] = new Texture("WinButtonsBox.png");
        DropPopGame.cubeTextures[0] = new Texture("Cube0.png");
        DropPopGame.cubeTextures[1] = new Texture("Cube1.png");
        DropPopGame.cubeTextures[2] = new Texture("Cube2.png");
        DropPopGame.cubeTextures[3] = new Texture("Cube3.png");
        DropPopGame.cubeTextures[4] = new Texture("Cube4.png");
        DropPopGame.cubeTextures[5] = new Texture("TransparentCube.png");
        DropPopGame.smallCubeTextures[0] = new Texture("SmallCube0.png");
        DropPopGame.smallCubeTextures[1] = new Texture("SmallCube1.png");
        DropPopGame.smallCubeTextures[2] = new Texture("SmallCube2.png");
        DropPopGame.smallCubeTextures[3] = new Texture("SmallCube3.png");
        DropPopGame.smallCubeTextures[4] = new Texture("SmallCube4.png");
        DropPopGame.buttonTextures[0] = new Texture("MenuPlayButtonUnpressed.png");
        DropPopGame.buttonTextures[1] = new Texture("MenuPlayButtonPressed.png");
        DropPopGame.buttonTextures[2] = new Texture("MenuMusicButtonUnpressed.png");
        DropPopGame.buttonTextures[3] = new Texture("MenuMusicButtonPressed.png");
        DropPopGame.buttonTextures[4] = new Texture("MenuStarButtonUnpressed.png");
        DropPopGame.buttonTextures[5] = new Texture("MenuStarButtonPressed.png");
        DropPopGame.buttonTextures[6] = new Texture("PlayPauseButtonUnpressed.png");
        DropPopGame.buttonTextures[7] = new Texture("PlayPauseButtonPressed.png");
        DropPopGame.buttonTextures[8] = new Texture("PauseMenuButtonUnpressed.png");
        DropPopGame.buttonTextures[9] = new Texture("PauseMenuButtonPressed.png");
        DropPopGame.buttonTextures[10] = new Texture("PauseReplayButtonUnpressed.png");
        DropPopGame.buttonTextures[11] = new Texture("PauseReplayButtonPressed.png");
        DropPopGame.buttonTextures[12] = new Texture("PausePlayButtonUnpressed.png");
        DropPopGame.buttonTextures[13] = new Texture("PausePlayButtonPressed.png");
        DropPopGame.scoreTextures[0] = new Texture("Score0.png");
        DropPopGame.scoreTextures[1] = new Texture("Score1.png");
        DropPopGame.scoreTextures[2] = new Texture("Score2.png");
        DropPopGame.scoreTextures[3] = new Texture("Score3.png");
        DropPopGame.scoreTextures[4] = new Texture("Score4.png");
        DropPopGame.scoreTextures[5] = new Texture("Score5.png");
        DropPopGame.scoreTextures[6] = new Texture("Score6.png");
        DropPopGame.scoreTextures[7] = new Texture("Score7.png");
        DropPopGame.scoreTextures[8] = new Texture("Score8.png");
        DropPopGame.scoreTextures[9] = new Texture("Score9.png");
        DropPopGame.highScoreTextures[0] = new Texture("HighScore0.png");
        DropPopGame.highScoreTextures[1] = new Texture("HighScore1.png");
        DropPopGame.highScoreTextures[2] = new Texture("HighScore2.png");
        DropPopGame.highScoreTextures[3] = new Texture("HighScore3.png");
        DropPopGame.highScoreTextures[4] = new Texture("HighScore4.png");
        DropPopGame.highScoreTextures[5] = new Texture("HighScore5.png");
        DropPopGame.highScoreTextures[6] = new Texture("HighScore6.png");
        DropPopGame.highScoreTextures[7] = new Texture("HighScore7.png");
        DropPopGame.highScoreTextures[8] = new Texture("HighScore8.png");
        DropPopGame.highScoreTextures[9] = new Texture("HighScore9.png");
        // Index i holds the image for a pop score of 5 * (i + 1): index 0 is PopScore5 and index
        // 19 is PopScore100.
        DropPopGame.popScoreTextures[0] = new Texture("PopScore5.png");
        DropPopGame.popScoreTextures[1] = new Texture("PopScore10.png");
        DropPopGame.popScoreTextures[2] = new Texture("PopScore15.png");
        DropPopGame.popScoreTextures[3] = new Texture("PopScore20.png");
        DropPopGame.popScoreTextures[4] = new Texture("PopScore25.png");
        DropPopGame.popScoreTextures[5] = new Texture("PopScore30.png");
        DropPopGame.popScoreTextures[6] = new Texture("PopScore35.png");
        DropPopGame.popScoreTextures[7] = new Texture("PopScore40.png");
        DropPopGame.popScoreTextures[8] = new Texture("PopScore45.png");
        DropPopGame.popScoreTextures[9] = new Texture("PopScore50.png");
        DropPopGame.popScoreTextures[10] = new Texture("PopScore55.png");
        DropPopGame.popScoreTextures[11] = new Texture("PopScore60.png");
        DropPopGame.popScoreTextures[12] = new Texture("PopScore65.png");
        DropPopGame.popScoreTextures[13] = new Texture("PopScore70.png");
        DropPopGame.popScoreTextures[14] = new Texture("PopScore75.png");
        DropPopGame.popScoreTextures[15] = new Texture("PopScore80.png");
        DropPopGame.popScoreTextures[16] = new Texture("PopScore85.png");
        DropPopGame.popScoreTextures[17] = new Texture("PopScore90.png");
        DropPopGame.popScoreTextures[18] = new Texture("PopScore95.png");
        DropPopGame.popScoreTextures[19] = new Texture("PopScore100.png");
        // Pushed last, so the first screen is created only after every static texture, sound and
        // the scale are set.
        this.screenManager.push(new SplashScreen(this.screenManager));
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Screens update before they draw, using the frame's delta time in seconds.
        this.screenManager.update(Gdx.graphics.getDeltaTime());
        this.screenManager.render(this.batch);
        // play() or pause() is called on every frame, so a change to audioOn takes effect on the
        // next render().
        if (DropPopGame.audioOn) {
            DropPopGame.backgroundMusic.play();
        } else {
            DropPopGame.backgroundMusic.pause();
        }
        // The host always sees codes in the order 0, then 4 or 5, then 3, 6, 1, 2, 7 within one
        // frame, whatever order the flags were raised in.
        this.sendEvent0();
        this.sendEvent4Or5();
        this.sendEvent3();
        this.sendEvent6();
        this.sendEvent1();
        this.sendEvent2();
        this.sendEvent7();
    }

    @Override
    public void dispose() {
    }

    private void sendEvent0() {
        if (DropPopGame.pendingEvent0) {
            this.listener.onEvent(0);
            // Cleared only after onEvent returns, so if the listener throws the flag stays set and
            // code 0 is sent again next frame; the other flagged senders behave the same way.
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
        if (DropPopGame.boardOnTop) {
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
