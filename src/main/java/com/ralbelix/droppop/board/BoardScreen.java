/*
 * Runs one game of a column-drop puzzle on a 13 by 10 grid of cubes, where value 5 marks an empty
 * cell and 0 to 4 are colours. The constructor builds the grid, a spawn row one step below row 0
 * and the HUD, then either fills a fresh board or restores one saved in DropPopGame statics.
 * update is a per-frame state machine in which boolean flags pass control between stages: aiming
 * and dropping a cube, popping a same-colour group of three or more, dropping groups cut off from
 * row 0, pushing new rows after missed turns, and ending on a lost or cleared board. draw renders
 * the frame from the same tile objects that update animates.
 */
package com.ralbelix.droppop.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.ralbelix.droppop.DropPopGame;

import java.util.Random;

/**
 * Description - Actual Puzzle Board (Contains the Board Logic)
 */
public class BoardScreen 
{
	/**
	 * Pixel position of cell (0, 0); each further row or column is 115 pixels on, a 110-pixel cube
	 * plus a 5-pixel gap.
	 */
	private static final int BOARD_ORIGIN[]	= {237, 538};
	private static final int DROPPER_HOME[]	= {719, 2218};
	private static final int NEXT_GEM_HOME[]	= {844, 2218};
	/**
	 * x, y, width and height of the Rectangle in which a touch starts a drag and keeps it going.
	 */
	private static final int DRAG_BOUNDS[]	= {222, 0, 1175, 1625};
	/**
	 * Left edge x of column 0 for the dragged dropper, and the y it is held at while dragging.
	 */
	private static final int SLIDER_BOUNDS[]	= {232, 2038};
	private static final int LIVES_POS[]		= {1202, 2198};
	private static final int SCORE_POS[]		= {308, 2198};
	private static final int BEST_POS[]		= {308, 2273};
	
	/**
	 * Stage flags of update's state machine; each stage clears its own flag and sets the next, and
	 * update tests them in this field order, so several stages can run in one call.
	 */
	private boolean needsSave = true;
	private boolean armed = false;
	private boolean dragging = false;
	private boolean launching = false;
	private boolean landed = false;
	private boolean clearing = false;
	private boolean settling = false;
	private boolean scanning = false;
	private boolean shifting = false;
	private boolean rowsSettling = false;
	private boolean ended = false;
	private boolean fadingOut = false;
	private boolean countingEmpty = false;
	private boolean checkingClear = false;
	
	/**
	 * matchCount is the number of filled entries in matchCells, popIndex walks them while
	 * clearing, clusterSize counts clusterCells, fillCount counts floodCells for the current fill,
	 * and rowsLeft counts pending row pushes.
	 */
	private int matchCount = 0;
	private int popIndex = 0;
	private int clusterSize = 0;
	private int fillCount = 0;
	private int rowsLeft = 0;
	private boolean previewVisible = false;

	private BouncingCube dropper;
	private FloatingText nextGem;
	/**
	 * Misses left before rows are pushed; set to 3 again after a push.
	 */
	private IconCounter turns;
	/**
	 * Indexed [row][column]; a tile's value is its colour, or 5 when empty, and its region is set
	 * to the matching texture alongside it.
	 */
	private FloatingText[][] tiles =
			new FloatingText[13][10];
	/**
	 * Cubes held one step below row 0, moved into row 0 when the board shifts up.
	 */
	private FloatingText[] spawnRow =
			new FloatingText[10];
	/**
	 * Translucent ghost drawn where the dragged dropper would land.
	 */
	private FloatingText preview =
			new FloatingText(DropPopGame.cubeTextures[5], 5, 0, 0);
	/**
	 * Flood-fill marks; findClusters clears all of them after each pass.
	 */
	private boolean[][] visited = new boolean[13][10];
	private Rectangle dragArea;
	/**
	 * Target cell from cellAtX, with x holding the row and y the column; z is unused.
	 */
	private Vector3 selected;
	/**
	 * Each holds up to 130 cells, one per grid cell, so a search covering the whole board still
	 * fits.
	 */
	private Vector3[] matchCells;
	private Vector3[] floodCells;
	private Vector3[] clusterCells;
	private NumberDisplay score;
	private NumberDisplay bestScore;
	/**
	 * One pop effect per cell, started while that cell's cube fades.
	 */
	private PulseEffect[][] flashes;
	private Random random;
	private Sound fallSound;
	private Sound landSound;
	private Sound popSound;
	private Sound shiftSound;
	
	/**
	 * Every object is created at its grid position before any colours are chosen, so both branches
	 * below only change values and textures.
	 */
	public BoardScreen()
	{
		dropper = new BouncingCube(DropPopGame.cubeTextures[5], 5,
				DROPPER_HOME[0], DROPPER_HOME[1]);
		nextGem = new FloatingText(DropPopGame.smallCubeTextures[0], 5,
				NEXT_GEM_HOME[0], NEXT_GEM_HOME[1]);
		turns = new IconCounter(DropPopGame.playTextures[1], 3,
				LIVES_POS[0], LIVES_POS[1]);
		dragArea = new Rectangle(
				DRAG_BOUNDS[0], DRAG_BOUNDS[1], DRAG_BOUNDS[2], DRAG_BOUNDS[3]);
		selected = new Vector3(0, 0, 0);
		matchCells = new Vector3[130];
		floodCells = new Vector3[130];
		clusterCells = new Vector3[130];
		score = new NumberDisplay(DropPopGame.scoreTextures,
				SCORE_POS[0], SCORE_POS[1], true, 2);
		bestScore = new NumberDisplay(DropPopGame.highScoreTextures,
				BEST_POS[0], BEST_POS[1], true, 2);
		flashes = new PulseEffect[13][10];
		random = new Random();
		fallSound = DropPopGame.cubeFallSound;
		landSound = DropPopGame.cubeLandSound;
		popSound = DropPopGame.cubePopSound;
		shiftSound = DropPopGame.cubesRisingSound;
		
		// Creates Cube Texture Game Board
		for (int row = 0; row < 13; row++)
			for (int col = 0; col < 10; col++)
			{
				// Row 0 sits at BOARD_ORIGIN and rows step upward by 115 pixels; every cell starts
				// with the empty texture.
				tiles[row][col] = new FloatingText(DropPopGame.cubeTextures[5], 5,
					BOARD_ORIGIN[0] + col * 115, BOARD_ORIGIN[1] + row * 115);
				visited[row][col] = false;
				flashes[row][col] = new PulseEffect(1.0f);
			}
		// The spawn row sits one step (5 + 110 = 115 pixels) below row 0, at y 423.
		for (int col = 0; col < 10; col++)
			spawnRow[col] = new FloatingText(DropPopGame.cubeTextures[5], 5,
				BOARD_ORIGIN[0] + col * 115,
				BOARD_ORIGIN[1] - 5 - 110);
		for (int i = 0; i < 130; i++)
		{
			matchCells[i] = new Vector3(0, 0, 0);
			floodCells[i] = new Vector3(0, 0, 0);
			clusterCells[i] = new Vector3(0, 0, 0);
		}
		// When newGame is set, a fresh game starts with random colours in rows 0 to 4. Otherwise
		// the board, score and both colours saved by update are restored. newGame is cleared here
		// and set again when a game ends.
		if (DropPopGame.newGame)
		{
			dropper.setValue(random.nextInt(5));
			dropper.setRegion(DropPopGame.cubeTextures[dropper.getValue()]);
			nextGem.setValue(random.nextInt(5));
			nextGem.setRegion(DropPopGame.smallCubeTextures[nextGem.getValue()]);
			for (int row = 0; row < 5; row++)
				for (int col = 0; col < 10; col++)
				{
					tiles[row][col].setValue(random.nextInt(5));
					tiles[row][col].setRegion(DropPopGame.cubeTextures[tiles[row][col].getValue()]);
				}
			score.setValue(0);
		}
		else
		{
			dropper.setValue(DropPopGame.dropperColor);
			dropper.setRegion(DropPopGame.cubeTextures[dropper.getValue()]);
			nextGem.setValue(DropPopGame.nextColor);
			nextGem.setRegion(DropPopGame.smallCubeTextures[nextGem.getValue()]);
			for (int row = 0; row < 13; row++)
				for (int col = 0; col < 10; col++)
				{
					tiles[row][col].setValue(DropPopGame.board[row][col]);
					tiles[row][col].setRegion(DropPopGame.cubeTextures[tiles[row][col].getValue()]);
				}
			score.setValue(DropPopGame.currentScore);
		}
		bestScore.setValue(DropPopGame.bestScore);
		DropPopGame.newGame = false;
		DropPopGame.pendingEvent6 = true;
	}
	
	/**
	 * One row, plus one more per colour missing from the board: with 3 of the 5 colours present, 5
	 * - 3 + 1 gives 3 rows; with all 5 present, 1 row. Index 5 (empty) is not counted.
	 */
	private int countRowsToPush()
	{
		boolean[] present = presentColors();
		int colorCount = 0;
		
		for (int c = 0; c < 5; c++)
			if (present[c])
				colorCount++;
		return 5 - colorCount + 1;
	}
	
	/**
	 * Depth-first fill over occupied cells in four directions, appending each to floodCells at
	 * fillCount and marking it visited; the caller resets fillCount and visited. An empty cell
	 * stops the recursion without being marked.
	 */
	private void floodFill(int row, int col)
	{
		if (tiles[row][col].getValue() != 5)
		{
			floodCells[fillCount].set(row, col, 0);
			visited[row][col] = true;
			fillCount++;
			if (row + 1 < 13 && !visited[row + 1][col])
				floodFill(row + 1, col);
			if (col + 1 < 10 && !visited[row][col + 1])
				floodFill(row, col + 1);
			if (row - 1 >= 0 && !visited[row - 1][col])
				floodFill(row - 1, col);
			if (col - 1 >= 0 && !visited[row][col - 1])
				floodFill(row, col - 1);
		}
	}
	
	/**
	 * Depth-first gathering of the four-connected cells of one colour into matchCells, with
	 * notInMatch preventing revisits. A colour of 5 collects nothing. Example: dropping colour 2
	 * beside two linked colour-2 cubes gives matchCount 3.
	 */
	private void collectSameColor(int row, int col, int color)
	{
		if (color < 5 && tiles[row][col].getValue() == color)
		{
			matchCells[matchCount].set(row, col, 0);
			matchCount++;
			if (row + 1 < 13 && notInMatch(row + 1, col))
				collectSameColor(row + 1, col, color);
			if (col + 1 < 10 && notInMatch(row, col + 1))
				collectSameColor(row, col + 1, color);
			if (row - 1 >= 0 && notInMatch(row - 1, col))
				collectSameColor(row - 1, col, color);
			if (col - 1 >= 0 && notInMatch(row, col - 1))
				collectSameColor(row, col - 1, color);
		}
	}
	
	/**
	 * Plays only when DropPopGame.audioOn is set.
	 */
	private void playSound(Sound sound)
	{
		if (DropPopGame.audioOn)
			sound.play();
	}
	
	private int effectIndex()
	{
		// Texture index for the pop effect: a 3-cube match maps to 0, and from 22 cubes, where the
		// score per cube caps at 100, it stays at 19.
		return matchCount >= 22 ? 19 : matchCount - 3;
	}
	
	// Finds the cell (row, column) a cube dropped at this x position lands in
	private Vector3 cellAtX(float x)
	{
		// Aligned case: the dropper's left edge is within 10 pixels of a column start, so the cube
		// goes one row above that column's highest cube, or to row 0 if the column is empty.
		// Example: x = 232 + 2 * 115 + 4 = 466 picks column 2.
		for (int col = 0; col < 10; col++)
			if (x >= SLIDER_BOUNDS[0] + col * 115 &&
			    x <= SLIDER_BOUNDS[0] + col * 115 + 10)
			{
				for (int row = 12; row >= 0; row--)
					if (tiles[row][col].getValue() != 5)
						return new Vector3(row + 1, col, 0);
				return new Vector3(0, col, 0);
			}
		
		// Otherwise the dropper straddles two columns; x = 500 gives (500 - 232) / 115 = 2, so
		// columns 2 and 3.
		int leftCol = (int)(x - SLIDER_BOUNDS[0]) / 115;
		int rightCol = leftCol + 1;
		int emptyCount = 0;
		for (int row = 0; row < 13; row++)
			if (tiles[row][leftCol].getValue() == 5 &&
			    tiles[row][rightCol].getValue() == 5)
				emptyCount++;
		// Both columns empty: a left edge up to 60 pixels past the left column's start picks the
		// left column, and anything further picks the right.
		if (emptyCount == 13)
		{
			if (x <= SLIDER_BOUNDS[0] + leftCol * 115 + 5 + 55)
				return new Vector3(0, leftCol, 0);
			else return new Vector3(0, rightCol, 0);
		}
		// Scanning down from row 12, the first row with a cube decides: if both columns have one
		// there, the nearer column wins as above; if only one does, the cube lands on that column,
		// so a straddling cube rests on the taller stack. The inner loops return on their first
		// pass, since r starts at the row that holds the cube.
		for (int row = 12; row >= 0; row--)
			if (tiles[row][leftCol].getValue() != 5 &&
			    tiles[row][rightCol].getValue() != 5)
			{
				if (x <= SLIDER_BOUNDS[0] + leftCol * 115 + 5 + 55)
					return new Vector3(row + 1, leftCol, 0);
				else return new Vector3(row + 1, rightCol, 0);
			}
			else if (tiles[row][leftCol].getValue() != 5 &&
			        tiles[row][rightCol].getValue() == 5)
				for (int r = row; r >= 0; r--)
					if (tiles[r][leftCol].getValue() != 5)
						return new Vector3(r + 1, leftCol, 0);
					else continue;
			else if (tiles[row][leftCol].getValue() == 5 &&
			        tiles[row][rightCol].getValue() != 5)
				for (int r = row; r >= 0; r--)
					if (tiles[r][rightCol].getValue() != 5)
						return new Vector3(r + 1, rightCol, 0);
					else continue;
		return new Vector3(0, 0, 0);
	}
	
	/**
	 * Linear scan of the first matchCount entries, comparing the row in x and the column in y.
	 */
	private boolean notInMatch(int row, int col)
	{
		for (int i = 0; i < matchCount; i++)
			if (matchCells[i].x == row &&
			    matchCells[i].y == col)
				return false;
		return true;
	}
	
	/**
	 * Points per popped cube: 5 for each cube beyond two, capped at 100. A 5-cube match scores 15
	 * per cube, 75 in total; from 22 cubes on, each scores 100.
	 */
	private int scoreForMatch()
	{
		int score = (matchCount - 2) * 5;
		return score >= 100 ? 100 : score;
	}
	
	// Collects the cubes of every group that is no longer connected to row 0
	private void findClusters()
	{
		clusterSize = 0;
		// Row 0 is skipped as a seed. Each unvisited occupied cell starts one flood fill, and its
		// group is appended to clusterCells only if no cell of the group is in row 0.
		for (int row = 1; row < 13; row++)
			for (int col = 0; col < 10; col++)
				if (tiles[row][col].getValue() != 5 &&
				    !visited[row][col])
				{
					floodFill(row, col);
					if (isNotTouchingEdge())
					{
						int start = clusterSize;
						for (int k = 0; k < fillCount; k++)
						{
							clusterCells[start].set(floodCells[k].x, floodCells[k].y, 0);
							start++;
						}
						clusterSize += fillCount;
					}
					// Reset per group, so the next seed reuses floodCells from index 0.
					fillCount = 0;
				}
		// visited has to be clear before the next call, because both floodFill and the seed test
		// read it.
		for (int row = 0; row < 13; row++)
			for (int col = 0; col < 10; col++)
				visited[row][col] = false;
	}
	
	/**
	 * Draws colours 0 to 4 until one that is on the board comes up. The loop ends only if some
	 * cube is on the board, which is the case at both callers.
	 */
	private int randomPresentColor()
	{
		Random rng = new Random();
		boolean[] present = presentColors();
		
		while (true)
		{
			int color = rng.nextInt(5);
			if (present[color])
				return color;
		}
	}
	
	/**
	 * Flags for values 0 to 5 found in the grid; index 5 records empty cells, and callers read
	 * only 0 to 4.
	 */
	private boolean[] presentColors()
	{
		boolean[] present = new boolean[6];
		
		for (int i = 0; i <= 5; i++)
			present[i] = false;
		for (int row = 0; row < 13; row++)
			for (int col = 0; col < 10; col++)
				present[tiles[row][col].getValue()] = true;
		return present;
	}
	
	/**
	 * Gives each spawn cell a random colour already on the board, drawing again until one is
	 * present, so pushed rows add no new colours. This needs at least one cube on the board.
	 */
	private void refillSpawnRow()
	{
		Random rng = new Random();
		boolean[] present = presentColors();
		
		for (int col = 0; col < 10; col++)
		{
			do
			{
				spawnRow[col].setValue(rng.nextInt(5));
				spawnRow[col].setRegion(DropPopGame.cubeTextures[spawnRow[col].getValue()]);
			} while (!present[spawnRow[col].getValue()]);
		}
	}
	
	/**
	 * True when the current flood group has no cell in row 0, so it is detached and must fall.
	 */
	private boolean isNotTouchingEdge()
	{
		for (int i = 0; i < fillCount; i++)
			if (floodCells[i].x == 0)
				return false;
		return true;
	}
	
	/**
	 * Moves the next colour into the dropper, returns the dropper home, and rolls a new next
	 * colour from those on the board.
	 */
	private void prepareNextGems()
	{
		dropper.setValue(nextGem.getValue());
		dropper.setRegion(DropPopGame.cubeTextures[dropper.getValue()]);
		dropper.placeOnGround(DROPPER_HOME[0], DROPPER_HOME[1]);
		nextGem.setValue(randomPresentColor());
		nextGem.setRegion(DropPopGame.smallCubeTextures[nextGem.getValue()]);
	}
	
	/**
	 * Animations advance first, then the stages run in a fixed order; for example, landed hands
	 * over to clearing and the first pop step runs in the same call.
	 */
	public void update(float deltaTime)
	{
		dropper.update(deltaTime);
		
		for (int row = 0; row < 13; row++)
			for (int col = 0; col < 10; col++)
			{
				tiles[row][col].update(deltaTime);
				flashes[row][col].update(deltaTime);
			}
		
		for (int col = 0; col < 10; col++)
			spawnRow[col].update(deltaTime);
		
		// Snapshot of the idle state into DropPopGame, which the constructor restores when newGame
		// is false. It also arms input, so every path back to a new turn sets needsSave.
		if (needsSave)
		{
			DropPopGame.currentScore = score.getValue();
			DropPopGame.dropperColor = dropper.getValue();
			DropPopGame.nextColor = nextGem.getValue();
			
			for (int row = 0; row < 13; row++)
				for (int col = 0; col < 10; col++)
					DropPopGame.board[row][col] = tiles[row][col].getValue();
			
			DropPopGame.pendingEvent1 = true;
			needsSave = false;
			armed = true;
		}
		
		// A turn starts only on a fresh touch inside dragArea; touches elsewhere leave input
		// armed.
		if (armed && Gdx.input.justTouched())
		{
			if (dragArea.contains(DropPopGame.touchPos.x, DropPopGame.touchPos.y))
			{
				armed = false;
				dragging = true;
			}
		}
		
		if (dragging)
		{
			if (Gdx.input.isTouched() && dragArea.contains(DropPopGame.touchPos.x, DropPopGame.touchPos.y))
			{
				// The cube follows the finger with its centre under it (55 is half of 110), and
				// its left edge is clamped to 232 through 1277, so the rightmost position still
				// counts as aligned with column 9.
				dropper.placeOnGround(DropPopGame.touchPos.x - 55, SLIDER_BOUNDS[1]);
				if (dropper.getPosition().x <= SLIDER_BOUNDS[0])
					dropper.setPosition(SLIDER_BOUNDS[0], SLIDER_BOUNDS[1]);
				if (dropper.getPosition().x >= SLIDER_BOUNDS[0] + 1155 - 110)
					dropper.setPosition(SLIDER_BOUNDS[0] + 1155 - 110, SLIDER_BOUNDS[1]);
				
				selected = cellAtX(dropper.getPosition().x);
				// The ghost sits 5 pixels below the landing row's y, the same y that launch
				// targets.
				preview.setPosition(dropper.getPosition().x,
						    BOARD_ORIGIN[1] + selected.x * 115 - 5);
				preview.setValue(dropper.getValue());
				preview.setRegion(DropPopGame.cubeTextures[preview.getValue()]);
				previewVisible = true;
			}
			else
			{
				// On release, touchPos still holds the last touch, so lifting inside dragArea
				// drops the cube and lifting outside cancels and re-arms.
				previewVisible = false;
				if (dragArea.contains(DropPopGame.touchPos.x, DropPopGame.touchPos.y))
				{
					selected = cellAtX(dropper.getPosition().x);
					// Row 13 means the column is full up to row 12, which ends the game.
					if (selected.x >= 13)
					{
						dragging = false;
						ended = true;
					}
					else
					{
						playSound(fallSound);
						float landY = BOARD_ORIGIN[1] + selected.x * 115 - 5;
						dropper.launch(landY, 2000);
						dragging = false;
						launching = true;
					}
				}
				else
				{
					dropper.placeOnGround(DROPPER_HOME[0], DROPPER_HOME[1]);
					dragging = false;
					needsSave = true;
				}
			}
		}
		
		if (launching && dropper.isLanded())
		{
			playSound(landSound);
			// The colour enters the grid only now, so matching sees it; the dropper shows the
			// empty texture until prepareNextGems.
			tiles[(int)selected.x][(int)selected.y].setValue(dropper.getValue());
			tiles[(int)selected.x][(int)selected.y].setRegion(dropper.getRegion());
			dropper.setRegion(DropPopGame.cubeTextures[5]);
			launching = false;
			landed = true;
		}
		
		if (landed)
		{
			matchCount = 0;
			// The dropper still holds the landed colour here, because prepareNextGems has not run
			// yet.
			collectSameColor((int)selected.x, (int)selected.y, dropper.getValue());
			landed = false;
			if (matchCount >= 3)
				clearing = true;
			else
			{
				prepareNextGems();
				// Only misses spend turns: with the count at 0 this miss starts a row push,
				// otherwise it spends one turn. Starting from 3, the fourth miss since the last
				// push triggers the push.
				if (turns.getCount() == 0)
				{
					rowsLeft = countRowsToPush();
					refillSpawnRow();
					shifting = true;
				}
				else
				{
					turns.addCount(-1);
					needsSave = true;
				}
			}
		}
		
		if (clearing)
		{
			// One cube at a time: while its scale is above 0 it keeps fading with its flash shown.
			// Once it has shrunk to 0, it is emptied, its scale is restored to 1 for reuse, and it
			// is scored. Cubes pop in collectSameColor's order.
			if (tiles[(int)matchCells[popIndex].x][(int)matchCells[popIndex].y].getScale() > 0)
			{
				tiles[(int)matchCells[popIndex].x][(int)matchCells[popIndex].y].startFading();
				flashes[(int)matchCells[popIndex].x][(int)matchCells[popIndex].y].start(
					DropPopGame.popScoreTextures[effectIndex()],
					(int)(tiles[(int)matchCells[popIndex].x][(int)matchCells[popIndex].y].getPosition().x + 55),
					(int)(tiles[(int)matchCells[popIndex].x][(int)matchCells[popIndex].y].getPosition().y + 55),
					0);
			}
			else
			{
				playSound(popSound);
				tiles[(int)matchCells[popIndex].x][(int)matchCells[popIndex].y].setValue(5);
				tiles[(int)matchCells[popIndex].x][(int)matchCells[popIndex].y].setRegion(
					DropPopGame.cubeTextures[5]);
				tiles[(int)matchCells[popIndex].x][(int)matchCells[popIndex].y].setScale(1);
				popIndex++;
				// Added per cube, so a 4-cube match gives 4 times 10 = 40.
				score.addValue(scoreForMatch());
			}
			if (popIndex == matchCount)
			{
				popIndex = 0;
				clearing = false;
				settling = true;
			}
		}
		
		if (settling)
		{
			// Runs only after every matched cube is empty, so groups that were held up only by
			// those cubes are now detached.
			findClusters();
			for (int i = 0; i < clusterSize; i++)
				tiles[(int)clusterCells[i].x][(int)clusterCells[i].y].startFalling();
			settling = false;
			scanning = true;
		}
		
		if (scanning)
		{
			int offscreenCount = 0;
			int i = 0;
			while (i < clusterSize)
			{
				// A falling cube counts as gone once its y reaches -110, one cube height below y
				// 0. With no detached cubes, clusterSize is 0 and the check passes at once.
				if (tiles[(int)clusterCells[i].x][(int)clusterCells[i].y].getPosition().y <= -110)
					offscreenCount++;
				i++;
			}
			if (offscreenCount == clusterSize)
			{
				for (i = 0; i < clusterSize; i++)
				{
					tiles[(int)clusterCells[i].x][(int)clusterCells[i].y].setValue(5);
					tiles[(int)clusterCells[i].x][(int)clusterCells[i].y].setRegion(
						DropPopGame.cubeTextures[5]);
					// Tile objects are reused, so each is moved back to its grid slot after
					// falling.
					tiles[(int)clusterCells[i].x][(int)clusterCells[i].y].setPosition(
						BOARD_ORIGIN[0] + clusterCells[i].y * 115,
						BOARD_ORIGIN[1] + clusterCells[i].x * 115);
				}
				scanning = false;
				countingEmpty = true;
			}
		}
		
		if (shifting)
		{
			playSound(shiftSound);
			for (int row = 0; row < 13; row++)
				for (int col = 0; col < 10; col++)
					tiles[row][col].riseTo(tiles[row][col].getPosition().y + 5 + 110);
			for (int col = 0; col < 10; col++)
				spawnRow[col].riseTo(spawnRow[col].getPosition().y + 5 + 110);
			shifting = false;
			rowsSettling = true;
		}
		
		if (rowsSettling)
		{
			int settledTiles = 0;
			
			for (int row = 0; row < 13; row++)
				for (int col = 0; col < 10; col++)
					if (!tiles[row][col].isRising())
						settledTiles++;
			int settledSpawns = 0;
			for (int col = 0; col < 10; col++)
				if (!spawnRow[col].isRising())
					settledSpawns++;
			// Waits until all 130 tiles and all 10 spawn cubes have stopped rising.
			if (settledTiles == 130 && settledSpawns == 10)
			{
				// A cube in row 12 would be pushed past the top row, so the game ends.
				for (int col = 0; col < 10; col++)
					if (tiles[12][col].getValue() != 5)
					{
						rowsSettling = false;
						ended = true;
						break;
					}
				if (!ended)
				{
					// Each tile snaps back to its own slot and takes the value of the row below.
					// Going from 12 down to 1 copies each row before it is overwritten, and
					// nothing jumps on screen, since each tile had risen into the slot above.
					for (int row = 12; row > 0; row--)
						for (int col = 0; col < 10; col++)
						{
							tiles[row][col].setPosition(BOARD_ORIGIN[0] + col * 115,
										BOARD_ORIGIN[1] + row * 115);
							tiles[row][col].setValue(tiles[row - 1][col].getValue());
							tiles[row][col].setRegion(DropPopGame.cubeTextures[tiles[row - 1][col].getValue()]);
					}
					for (int col = 0; col < 10; col++)
					{
						// Row 0 takes the spawn colours, and the spawn row goes back below the
						// board, empty.
						tiles[0][col].setPosition(BOARD_ORIGIN[0] + col * 115, BOARD_ORIGIN[1]);
						tiles[0][col].setValue(spawnRow[col].getValue());
						tiles[0][col].setRegion(DropPopGame.cubeTextures[spawnRow[col].getValue()]);
						spawnRow[col].setPosition(BOARD_ORIGIN[0] + col * 115, BOARD_ORIGIN[1] - 5 - 110);
						spawnRow[col].setValue(5);
						spawnRow[col].setRegion(DropPopGame.cubeTextures[5]);
					}
					rowsLeft--;
					// Example: with rowsLeft at 3, shifting and settling run three times, with the
					// spawn row refilled in between, before the turn ends and turns is set to 3.
					if (rowsLeft == 0)
					{
						rowsSettling = false;
						needsSave = true;
						turns.setCount(3);
					}
					else
					{
						refillSpawnRow();
						rowsSettling = false;
						shifting = true;
					}
				}
			}
		}
		
		if (ended)
		{
			// Game over: the dropper, the 130 tiles and the 10 spawn cubes all start falling.
			dropper.startFalling();
			for (int row = 0; row < 13; row++)
				for (int col = 0; col < 10; col++)
					tiles[row][col].startFalling();
			for (int col = 0; col < 10; col++)
				spawnRow[col].startFalling();
			ended = false;
			fadingOut = true;
		}
		
		if (fadingOut)
		{
			int offscreen = 0;
			for (int row = 0; row < 13; row++)
				for (int col = 0; col < 10; col++)
					if (tiles[row][col].getPosition().y <= -110)
						offscreen++;
			for (int col = 0; col < 10; col++)
				if (spawnRow[col].getPosition().y <= -110)
					offscreen++;
			if (dropper.getPosition().y <= -110)
				offscreen++;
			// 141 is 130 + 10 + 1, every falling object at or below y -110; the best score is then
			// stored if it was beaten, and a new game is flagged.
			if (offscreen == 141)
			{
				if (score.getValue() > bestScore.getValue())
				{
					DropPopGame.bestScore = score.getValue();
					DropPopGame.pendingEvent2 = true;
				}
				DropPopGame.newGame = true;
				DropPopGame.pendingEvent6 = true;
				DropPopGame.gameLost = true;
			}
		}
		
		if (countingEmpty)
		{
			int emptyCount = 0;
			for (int row = 0; row < 13; row++)
				for (int col = 0; col < 10; col++)
					if (tiles[row][col].getValue() == 5)
						emptyCount++;
			// Board fully cleared: wait for the pop effects. Otherwise the next turn begins
			// without spending a turn.
			if (emptyCount == 130)
			{
				countingEmpty = false;
				checkingClear = true;
			}
			else
			{
				prepareNextGems();
				countingEmpty = false;
				needsSave = true;
			}
		}
		
		if (checkingClear)
		{
			int inactiveCount = 0;
			for (int row = 0; row < 13; row++)
				for (int col = 0; col < 10; col++)
					if (!flashes[row][col].isActive())
						inactiveCount++;
			// All 130 flashes are inactive, so the last pops have finished showing.
			if (inactiveCount == 130)
			{
				if (score.getValue() > bestScore.getValue())
				{
					DropPopGame.bestScore = score.getValue();
					DropPopGame.pendingEvent2 = true;
				}
				DropPopGame.newGame = true;
				DropPopGame.pendingEvent6 = true;
				DropPopGame.boardCleared = true;
			}
		}
	}
	
	/**
	 * Draw order sets the layering: HUD first, then pop effects beneath the tiles, then tiles and
	 * the spawn row, then the ghost on top.
	 */
	public void draw(SpriteBatch batch)
	{
		dropper.draw(batch);
		nextGem.draw(batch);
		turns.draw(batch);
		score.draw(batch);
		bestScore.draw(batch);
		
		for (int row = 0; row < 13; row++)
			for (int col = 0; col < 10; col++)
				flashes[row][col].draw(batch);
		
		for (int row = 0; row < 13; row++)
			for (int col = 0; col < 10; col++)
				tiles[row][col].draw(batch);
		
		for (int col = 0; col < 10; col++)
			spawnRow[col].draw(batch);
		
		if (previewVisible)
		{
			// The ghost is drawn at 30% alpha, and the batch colour is then reset to opaque white
			// so later draws are unaffected.
			batch.setColor(1.0f, 1.0f, 1.0f, 0.3f);
			preview.draw(batch);
			batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
}
