/*
 * Plays whole games through DropPopGame by way of the Harness: start or menu builds a game and
 * runs its first frames, prepare writes the static board state that pressing play then restores,
 * and tap and drag turn world points into screen touches spread over several rendered frames.
 * Assertions read three records the Harness keeps: the textures bound in the last frame, the host
 * event codes, and the game's static fields. Since all that state is static, each test begins with
 * menu() and, where it needs a set layout, calls prepare before tapping play.
 */
package com.ralbelix.droppop;

import static com.ralbelix.droppop.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.graphics.Texture;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The game's jobs, played through DropPopGame as the launcher joins it, by touches on the screen. */
class GameTest {
    /**
     * World y of the three menu buttons; each is tapped at world x 810.
     */
    private static final float PLAY_Y = 1333;
    private static final float SOUND_Y = 1083;
    private static final float RATE_Y = 833;

    private static int[][] savedBoard() {
        int[][] copy = new int[13][];
        for (int row = 0; row < 13; row++)
            copy[row] = DropPopGame.board[row].clone();
        return copy;
    }

    /** Waits for an overlay's buttons to ease in, then taps the one whose left edge is x. */
    private static void tapOverlay(float x) {
        // At the fixed 1/60 s frame step, 300 frames give the overlay five seconds to settle.
        frames(300);
        // Aims 100 units right of the given left edge, at world y 1280.
        tap(x + 100, 1280);
    }

    @Test
    void startShowsTheSplashThenTheMenuAfterTheHostAnswers() {
        start();
        frames(1);
        assertTrue(drawn(DropPopGame.logoTextures[1]));
        // The splash's first frame is expected to send 0, which the launcher turns into gameOver,
        // then the per-frame 4.
        assertEquals(List.of(0, 4), events);
        assertTrue(DropPopGame.gameOver);
        // The next frame must take at least three seconds of real time before the menu shows, so
        // this test runs at least that long.
        long begin = System.nanoTime();
        frames(1);
        assertTrue(System.nanoTime() - begin >= 3_000_000_000L);
        assertTrue(drawn(DropPopGame.menuTextures[0]));
    }

    @Test
    void soundButtonFlipsTheMusicAndItsImage() {
        menu();
        // Harness.start sets audioOn false, so reaching the menu leaves the music paused and the
        // sound button shows buttonTextures[3].
        assertEquals("pause", musicCall);
        assertTrue(drawn(DropPopGame.buttonTextures[3]));
        tap(810, SOUND_Y);
        assertTrue(DropPopGame.audioOn);
        assertEquals("play", musicCall);
        assertTrue(drawn(DropPopGame.buttonTextures[2]));
        assertFalse(drawn(DropPopGame.buttonTextures[3]));
        tap(810, SOUND_Y);
        assertFalse(DropPopGame.audioOn);
        assertEquals("pause", musicCall);
        // Each of the two taps is expected to send event 7 once.
        assertEquals(2, events.stream().filter(code -> code == 7).count());
    }

    @Test
    void rateButtonOpensTheStore() {
        menu();
        tap(810, RATE_Y);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.droppop", openedUri);
    }

    @Test
    void playOpensAFreshBoard() {
        menu();
        // Cleared so the play tap's own codes are checked apart from the splash's and menu's.
        events.clear();
        tap(810, PLAY_Y);
        frames(1);
        // A fresh board: rows 0 to 4 have no gap, and every higher row has at least one.
        for (int row = 0; row < 13; row++)
            assertEquals(row < 5, row(row).indexOf('.') < 0, "row " + row);
        assertEquals(0, DropPopGame.currentScore);
        assertTrue(events.containsAll(List.of(6, 1)));
        for (Texture texture : List.of(DropPopGame.playTextures[0], DropPopGame.playTextures[1],
                DropPopGame.scoreTextures[0], DropPopGame.highScoreTextures[0],
                DropPopGame.cubeTextures[DropPopGame.dropperColor], DropPopGame.smallCubeTextures[DropPopGame.nextColor]))
            assertTrue(drawn(texture));
    }

    @Test
    void dropPopsAGroupAndAReleaseOutsideCancels() {
        menu();
        // prepare clears newGame, so play restores this layout: dropper 0, next 1, score 0.
        prepare(0, 1, 0, "00.1111...");
        tap(810, PLAY_Y);
        // Releasing at world y 1800, outside the board area, cancels the drop and leaves row 0 as
        // it was.
        drag(600, 600, 1800);
        assertEquals("00.1111...", row(0));
        // World x 292 + 2·115 = 522 is column 2; the 0 lands there, joins the two 0s to its left,
        // and the three pop for 15 points, after which next colour 1 becomes the dropper.
        drag(600, 292 + 2 * 115, 1500);
        assertEquals("...1111...", row(0));
        assertEquals(15, DropPopGame.currentScore);
        assertEquals(1, DropPopGame.dropperColor);
    }

    @Test
    void fourthMissPushesInOneRowPlusOnePerMissingColour() {
        menu();
        prepare(0, 1, 0, "0........1");
        tap(810, PLAY_Y);
        // Columns 2, 4, 6 and 8 each sit at least two columns from any cube in row 0, so none of
        // these drops can join a match.
        for (int col = 2; col <= 8; col += 2)
            drag(600, 292 + col * 115, 1500);
        frames(200);
        for (int row = 0; row < 4; row++)
            assertEquals(-1, row(row).indexOf('.'), "row " + row);
        // The old row 0, now holding the four dropped cubes, is row 4: four full rows came in
        // beneath it, and row 5 stays empty.
        assertTrue(row(4).matches("0\\.[0-4]\\.[0-4]\\.[0-4]\\.[0-4]1"), row(4));
        assertEquals("..........", row(5));
    }

    @Test
    void dropIntoAFullColumnEndsTheGameAndKeepsTheBest() {
        menu();
        // Column 0 already reaches row 12, so the drop at world x 292 has nowhere to land, and the
        // prepared score of 40 becomes the best.
        prepare(2, 2, 40, fullFirstColumn());
        tap(810, PLAY_Y);
        events.clear();
        drag(600, 292, 1500);
        frames(60);
        assertTrue(drawn(DropPopGame.buttonBoxTextures[1]));
        assertEquals(40, DropPopGame.bestScore);
        assertTrue(events.containsAll(List.of(2, 3, 6)));
    }

    @Test
    void clearingTheBoardOpensTheWinOverlay() {
        menu();
        // The 0 dropped on column 2 pops all three cubes and empties the board; its 15 points
        // become the best score.
        prepare(0, 0, 0, "00........");
        tap(810, PLAY_Y);
        events.clear();
        drag(600, 292 + 2 * 115, 1500);
        frames(60);
        assertTrue(drawn(DropPopGame.buttonBoxTextures[2]));
        assertEquals(15, DropPopGame.bestScore);
        assertTrue(events.containsAll(List.of(2, 3, 6)));
    }

    @Test
    void pauseOverlayPlaysOnRetriesAndLeaves() {
        menu();
        prepare(0, 1, 25, "0.........");
        tap(810, PLAY_Y);
        // World (1337, 2253) is the pause button; the overlay's buttons have left edges 960 (play
        // on), 710 (retry) and 460 (leave).
        tap(1337, 2253);
        frames(1);
        assertTrue(drawn(DropPopGame.buttonBoxTextures[0]));
        tapOverlay(960);
        assertFalse(drawn(DropPopGame.buttonBoxTextures[0]));
        assertTrue(drawn(DropPopGame.playTextures[0]));
        events.clear();
        tap(1337, 2253);
        tapOverlay(710);
        frames(1);
        assertEquals(25, DropPopGame.bestScore);
        assertTrue(events.containsAll(List.of(2, 3)));
        // Retry keeps the prepared 25 as the best, then builds a fresh board, whose row 4 is full.
        assertEquals(-1, row(4).indexOf('.'));
        tap(1337, 2253);
        tapOverlay(460);
        assertTrue(drawn(DropPopGame.menuTextures[0]));
    }

    @Test
    void playAfterLeavingByThePauseMenuRestoresTheGame() {
        menu();
        tap(810, PLAY_Y);
        drag(600, 292, 1500);
        // Copies the rows so the later comparison sees the board as it was before leaving, not the
        // same arrays.
        int[][] board = savedBoard();
        int score = DropPopGame.currentScore;
        int dropper = DropPopGame.dropperColor;
        int next = DropPopGame.nextColor;
        tap(1337, 2253);
        tapOverlay(460);
        tap(810, PLAY_Y);
        frames(1);
        assertArrayEquals(board, savedBoard());
        assertEquals(score, DropPopGame.currentScore);
        assertEquals(dropper, DropPopGame.dropperColor);
        assertEquals(next, DropPopGame.nextColor);
    }

    @Test
    void eachFrameSendsFiveOnABoardAndFourElsewhere() {
        menu();
        // The menu's last frame sent 4; once a board shows, each frame is expected to send 5.
        assertEquals(4, events.get(events.size() - 1));
        tap(810, PLAY_Y);
        frames(1);
        events.clear();
        frames(3);
        assertEquals(List.of(5, 5, 5), events);
    }
}
