/*
 * Drives a BoardScreen directly, without DropPopGame's render loop: prepare writes the static
 * layout, a new screen is built on it, and run calls update then draw with a fixed 1/60 s step.
 * Touches go straight into DropPopGame.touchPos in world units, skipping the screen mapping used
 * in GameTest. A SpriteBatch subclass records each plain draw of the last frame and every texture
 * drawn through the rotated region overload, which the tests read as dropper position, digits and
 * pop effects. Assets load once for the class, while the board and score live in DropPopGame's
 * statics, read back through row.
 */
package com.ralbelix.droppop.board;

import static com.ralbelix.droppop.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ralbelix.droppop.DropPopGame;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The board's rules, with the board driven frame by frame and touched in world coordinates. */
class BoardScreenTest {
    /** Each draw of the last frame as texture, x, y. */
    private final List<Object[]> draws = new ArrayList<>();
    /** The pop effect textures drawn on any frame. */
    private final Set<Texture> effects = new HashSet<>();
    /**
     * Rebuilt for each board so its draw overrides feed this test instance's lists.
     */
    private SpriteBatch batch;

    @BeforeAll
    static void assets() {
        // Loads the textures once; later tests reuse them and reset only the board through
        // prepare.
        start();
    }

    private BoardScreen board(int dropper, int next, String... rows) {
        batch = new SpriteBatch() {
            @Override public void draw(Texture texture, float x, float y) {
                draws.add(new Object[] {texture, x, y});
            }

            @Override public void draw(Texture texture, float x, float y, float w, float h) {
                // Sized draws are logged at their position only, their size dropped.
                draw(texture, x, y);
            }

            @Override public void draw(TextureRegion region, float x, float y, float ox, float oy, float w, float h,
                    float sx, float sy, float rotation) {
                // Only this overload counts as an effect, and it keeps no position.
                effects.add(region.getTexture());
            }
        };
        prepare(dropper, next, 0, rows);
        return new BoardScreen();
    }

    private void run(BoardScreen board, int frames) {
        for (int i = 0; i < frames; i++) {
            board.update(1 / 60f);
            justTouched = false;
            // Cleared after update and just before draw, so draws always holds the last frame
            // only.
            draws.clear();
            board.draw(batch);
        }
    }

    private static void touch(float x, float y) {
        justTouched = !touched;
        touched = true;
        // Sets world coordinates directly; the harness's screen point is not used here.
        DropPopGame.touchPos.set(x, y, 0);
    }

    /** Drags the dropper's left edge to x and lets go in the board area, then runs the turn out. */
    private void drop(BoardScreen board, float x) {
        // The touch lands 55 units right of the left edge; through dropOnColumn that is 292 +
        // 115·col, the same world x GameTest drags to.
        touch(x + 55, 1500);
        run(board, 1);
        touched = false;
        run(board, 400);
    }

    private void dropOnColumn(BoardScreen board, int col) {
        drop(board, 237 + col * 115);
    }

    private void assertDropperAtHome() {
        // The first draw of a frame is taken to be the dropper.
        assertEquals(719f, draws.get(0)[1]);
        assertEquals(2218f, draws.get(0)[2]);
    }

    @Test
    void landsAboveTheStackOrOnTheTallerOfTwoStraddledColumns() {
        BoardScreen board = board(1, 2, "........0.");
        // Left edge 430 lies 193 past column 0's, between columns 1 and 2, and the 1 lands on
        // column 2; edge 377 lies 140 past, nearer column 1, yet the 2 also lands on column 2,
        // which now holds a cube, so it sits in row 1.
        drop(board, 430);
        drop(board, 377);
        dropOnColumn(board, 5);
        assertTrue(row(0).matches("\\.\\.1\\.\\.[0-4]\\.\\.0\\."), row(0));
        assertEquals("..2.......", row(1));
    }

    @Test
    void aMatchJoinsEdgeNeighboursOnlyAndScoresEachCube() {
        BoardScreen board = board(0, 1, "00.1......", "0..0......");
        // The 0 at (0,2) joins (0,1), (0,0) and (1,0): four cubes for 40 points; the 0 at (1,3)
        // touches only a corner and stays.
        dropOnColumn(board, 2);
        assertEquals("...1......", row(0));
        assertEquals("...0......", row(1));
        assertEquals(40, DropPopGame.currentScore);
    }

    @Test
    void groupsCutOffFromRowZeroFallAwayAndSideHeldOnesStay() {
        BoardScreen board = board(0, 1, "00.....1..", "1......12.");
        // After the three 0s pop, the 1 at (1,0) has nothing under it and is removed; the 2 at
        // (1,8) also has an empty cell under it but touches the 1 at (1,7), which rests on row 0,
        // so it stays.
        dropOnColumn(board, 2);
        assertEquals(".......1..", row(0));
        assertEquals(".......12.", row(1));
        assertEquals("..........", row(2));
    }

    @Test
    void popEffectAndScoreFollowTheMatchSizeUpToTheCap() {
        BoardScreen board = board(0, 1, "0000000001", "000000000.", "0.........");
        // Nine, nine and one 0s plus the dropped one make 20, and the next board makes 9 + 10 + 2
        // + 1 = 22; the expected scores here and in the other tests (15 for 3, 40 for 4) all equal
        // 5·n·(n − 2).
        dropOnColumn(board, 0);
        assertEquals(20 * 90, DropPopGame.currentScore);
        // The expected effect index is n − 3 in both cases: 17 for 20 cubes, 19 for 22.
        assertEquals(Set.of(DropPopGame.popScoreTextures[17]), effects);
        effects.clear();
        board = board(0, 1, "0000000001", "0000000000", "00........");
        dropOnColumn(board, 0);
        assertEquals(22 * 100, DropPopGame.currentScore);
        assertEquals(Set.of(DropPopGame.popScoreTextures[19]), effects);
    }

    @Test
    void theNextCubeWaitsAtHomeAfterADropAndAfterACancel() {
        BoardScreen board = board(0, 1, "0........1");
        dropOnColumn(board, 4);
        assertDropperAtHome();
        touch(600, 1500);
        run(board, 1);
        // Moved to world y 1800, outside the board area, so the release cancels.
        touch(600, 1800);
        run(board, 60);
        touched = false;
        run(board, 60);
        assertDropperAtHome();
    }

    @Test
    void aRowPushedIntoAFullBoardEndsTheGame() {
        BoardScreen board = board(0, 1, fullFirstColumn());
        // gameLost is static, so an earlier test could have left it set.
        DropPopGame.gameLost = false;
        for (int col = 2; col <= 8; col += 2)
            dropOnColumn(board, col);
        // The fourth miss pushes rows in, and column 0, already reaching row 12, has no room left,
        // which is expected to end the game.
        run(board, 200);
        assertTrue(DropPopGame.gameLost);
    }

    private String digits(NumberDisplay display) {
        draws.clear();
        display.draw(batch);
        StringBuilder s = new StringBuilder();
        for (Object[] draw : draws)
            s.append(List.of(DropPopGame.scoreTextures).indexOf(draw[0])).append('@').append(draw[1]).append(' ');
        return s.toString().trim();
    }

    @Test
    void numberDisplayDrawsDigitsEitherWayZeroForNothingAndCapsAtNineNines() {
        board(0, 0, "0.........");
        // true draws rightward from x, most significant digit first; false draws leftward ending
        // at x, least significant digit first.
        NumberDisplay left = new NumberDisplay(DropPopGame.scoreTextures, 100, 50, true, 2);
        NumberDisplay right = new NumberDisplay(DropPopGame.scoreTextures, 300, 50, false, 2);
        left.setValue(407);
        right.setValue(407);
        // 407 from 100 gives 4, 0, 7 at steps of 42; anchored at 300, the 7 goes first at 258, one
        // step left of 300.
        assertEquals("4@100.0 0@142.0 7@184.0", digits(left));
        assertEquals("7@258.0 0@216.0 4@174.0", digits(right));
        left.setValue(-5);
        // A negative value shows a single 0.
        assertEquals("0@100.0", digits(left));
        left.setValue(999999990);
        // 999999990 + 20 would be 1000000010; it is held at 999999999, nine digits.
        left.addValue(20);
        assertEquals(999999999, left.getValue());
        assertEquals(9, digits(left).split(" ").length);
    }
}
