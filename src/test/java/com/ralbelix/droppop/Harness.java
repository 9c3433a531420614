/*
 * Runs libGDX headless inside the test JVM and replaces its GL, graphics, input, network and audio
 * with small fakes, so DropPopGame renders without a window while tests see what it did. The
 * static initializer wires all this once per JVM, and start then builds a game whose listener
 * records each event code and passes it on to a DesktopLauncher. frames drives render with a fixed
 * 1/60 s step, touch maps a world point onto the 540x960 screen, and tap and drag chain touches
 * with frames. The static fields are shared by every test class, so each test begins with start or
 * menu.
 */
package com.ralbelix.droppop;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Test helper: headless libGDX with a GL20 that answers as compiled, a 540x960 screen, a touch the
 * test sets, and records of the host events, the textures each frame binds, the music's last call
 * and the URI opened.
 */
public final class Harness {
    public static boolean touched;
    public static boolean justTouched;
    static int screenX;
    static int screenY;
    static final List<Integer> events = new ArrayList<>();
    static final Set<Integer> bound = new HashSet<>();
    static String musicCall;
    static String openedUri;
    /**
     * Counter behind glGenTexture, so every texture gets its own non-zero handle and drawn can
     * tell textures apart.
     */
    private static int textureHandles;
    static DropPopGame game;

    static {
        // Made first because the headless application installs Gdx.app and the other globals; the
        // assignments below then replace the ones the tests need to control.
        new HeadlessApplication(new ApplicationAdapter() {});
        Gdx.gl = Gdx.gl20 = proxy(GL20.class, Harness::gl);
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 540; }
            @Override public int getHeight() { return 960; }
            @Override public float getDeltaTime() { return 1 / 60f; }
        };
        Gdx.input = new MockInput() {
            @Override public boolean isTouched() { return touched; }
            @Override public boolean justTouched() { return justTouched; }
            @Override public int getX() { return screenX; }
            @Override public int getY() { return screenY; }
        };
        // Every Net call is treated as the open-URI call: its first argument is kept and true
        // returned.
        Gdx.net = proxy(Net.class, (p, m, a) -> {
            openedUri = (String) a[0];
            return true;
        });
        // Each Audio factory call returns a further proxy of its return type; for objects made by
        // newMusic, every call's name is kept, so musicCall holds the last one, such as play or
        // pause.
        Gdx.audio = proxy(Audio.class, (p, m, a) -> proxy(m.getReturnType(), (q, call, b) -> {
            if (m.getName().equals("newMusic")) musicCall = call.getName();
            return zero(call.getReturnType());
        }));
    }

    private static Object gl(Object proxy, Method m, Object[] a) {
        switch (m.getName()) {
            case "glGenTexture": return ++textureHandles;
            // a[0] is the target and a[1] the handle; the set keeps growing until frames clears
            // it.
            case "glBindTexture": bound.add((Integer) a[1]); return null;
            case "glGetShaderiv": case "glGetProgramiv":
                int name = (Integer) a[1];
                ((IntBuffer) a[2]).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            // Other int results are 1, so calls that create GL objects never return the 0 that
            // marks failure.
            default: return m.getReturnType() == int.class ? 1 : zero(m.getReturnType());
        }
    }

    /**
     * A proxy method with a primitive return type cannot return null, so these give the type's
     * default; other types get null.
     */
    private static Object zero(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == long.class) return 0L;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(Harness.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    /** A new game as the launcher joins it, its assets loaded, on fresh host flags; no frame run yet. */
    public static DropPopGame start() {
        // These flags are static and outlive a game, so each start resets them before building a
        // new one.
        DropPopGame.newGame = true;
        DropPopGame.audioOn = false;
        DropPopGame.gameOver = false;
        DropPopGame.splashDrawn = false;
        DropPopGame.gameLost = false;
        DropPopGame.boardCleared = false;
        DropPopGame.boardOnTop = false;
        DropPopGame.bestScore = 0;
        touched = false;
        events.clear();
        DesktopLauncher host = new DesktopLauncher();
        // Records each code, then passes it on so event 0 still sets gameOver as it does on the
        // desktop.
        game = new DropPopGame(code -> {
            events.add(code);
            host.onEvent(code);
        });
        game.create();
        return game;
    }

    /**
     * Lays out the state a board restores (rows from row 0 up, '.' empty), with the dropper's and
     * the next cube's colours and the score.
     */
    public static void prepare(int dropper, int next, int score, String... rows) {
        for (int row = 0; row < 13; row++)
            for (int col = 0; col < 10; col++)
                DropPopGame.board[row][col] = row < rows.length && rows[row].charAt(col) != '.' ? rows[row].charAt(col) - '0' : 5;
        DropPopGame.dropperColor = dropper;
        DropPopGame.nextColor = next;
        DropPopGame.currentScore = score;
        // Clearing newGame makes the next board restore this layout instead of dealing a new one.
        DropPopGame.newGame = false;
    }

    /** Rows for prepare with only column 0 filled, to the top, in colours 0 and 1 by turns. */
    public static String[] fullFirstColumn() {
        String[] rows = new String[13];
        for (int row = 0; row < 13; row++)
            rows[row] = row % 2 + ".........";
        return rows;
    }

    /** Row r of the last saved board, as prepare takes it. */
    public static String row(int r) {
        StringBuilder s = new StringBuilder();
        for (int value : DropPopGame.board[r])
            s.append(value == 5 ? '.' : (char) ('0' + value));
        return s.toString();
    }

    /** A new game run through the splash to the menu. */
    static void menu() {
        start();
        frames(2);
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Cleared before each render so drawn reports only the last frame's bindings.
            bound.clear();
            game.render();
            // Reset after the frame so a touch reads as just made on one frame only.
            justTouched = false;
        }
    }

    /** Touches the screen point that shows world point (x, y). */
    static void touch(float x, float y) {
        // A press only when nothing was held; a second touch while still held reads as a move.
        justTouched = !touched;
        touched = true;
        // The world's 2560 units of height fill 960 pixels; world (810, 1280) maps to screen (270,
        // 480), and y flips since screen y grows downward, so world (1337, 2253) gives pixel (468,
        // 115).
        float scale = 2560f / 960;
        screenX = Math.round(270 + (x - 810) / scale);
        screenY = Math.round(480 - (y - 1280) / scale);
    }

    static void release() {
        touched = false;
    }

    static void tap(float x, float y) {
        // One untouched frame, one held, one after release, so render sees the press, the hold and
        // the let-go each in turn.
        frames(1);
        touch(x, y);
        frames(1);
        release();
        frames(1);
    }

    /** Drags from (x, 1500) in the board area to (toX, toY) and lets go there, then runs the turn out. */
    static void drag(float x, float toX, float toY) {
        touch(x, 1500);
        frames(1);
        touch(toX, toY);
        frames(1);
        release();
        // 400 frames cover about 6.7 s of game time at the fixed step.
        frames(400);
    }

    static boolean drawn(Texture texture) {
        // Compares handles, which works because glGenTexture gave each texture a distinct one.
        return bound.contains(texture.getTextureObjectHandle());
    }
}
