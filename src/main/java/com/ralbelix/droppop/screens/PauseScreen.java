/*
 * Overlay pushed by the game screen when the game is lost. It draws replay and menu buttons inside
 * a box over a half-grey render of the game below. The constructor resets shared flags and gives
 * each button a start position and a target. Update refreshes the shared touch point, updates the
 * sprites and pushes a new game or menu screen on a click.
 */
package com.ralbelix.droppop.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ralbelix.droppop.DropPopGame;
import com.ralbelix.droppop.board.CubeSprite;

public class PauseScreen extends Screen
{
	private CubeSprite replayButton, menuButton, buttonsBox;
	private Screen previous;
	
	protected PauseScreen(ScreenManager m, Screen prev)
	{
		super(m);
		
		camera.setToOrtho(false, DropPopGame.screenWidth,
				DropPopGame.screenHeight);
		camera.position.x = 810.0f;
		camera.position.y = 1280.0f;
		camera.zoom =
				DropPopGame.scale;
		camera.update();
		
		// gameLost is cleared here as well as by the caller before the push, so the game screen
		// below does not see the loss again. newGame is marked true before the player chooses
		// anything.
		DropPopGame.gameLost = false;
        DropPopGame.newGame = true;
        DropPopGame.pendingEvent6 = true;
        DropPopGame.boardOnTop = false;
        
        previous = prev;
        
        replayButton = new CubeSprite(0, DropPopGame.buttonTextures[10],
				DropPopGame.buttonTextures[11], 585, -210, false);
		menuButton = new CubeSprite(0, DropPopGame.buttonTextures[8],
				DropPopGame.buttonTextures[9], 835, -210, false);
		buttonsBox = new CubeSprite(0, DropPopGame.buttonBoxTextures[1],
				DropPopGame.buttonBoxTextures[1], 560, -235, false);
		replayButton.setTargetOnly(585, 1180);
		menuButton.setTargetOnly(835, 1180);
		buttonsBox.setTargetOnly(560, 1155);
		
		DropPopGame.pendingEvent3 = true;
	}

	@Override
	public void dispose()
	{
	}

	@Override
	public void update(float delta)
	{
		// The touch point is unprojected through this overlay's camera, whose settings match the
		// game screen's, so positions line up with the buttons.
		if (Gdx.input.isTouched())
		{
			DropPopGame.touchPos.set(
					Gdx.input.getX(), Gdx.input.getY(), 0);
			camera.unproject(DropPopGame.touchPos);
		}
		
		menuButton.update(delta);
		replayButton.update(delta);
		buttonsBox.update(delta);
		
		if(replayButton.clicked)
		{
			replayButton.clicked = false;
			// Replay pushes a new GameScreen instead of popping, so this overlay and the old game
			// stay on the stack below.
			manager.push(new GameScreen(manager));
		}
		
		if(menuButton.clicked)
		{
			menuButton.clicked = false;
			manager.push(new MenuScreen(manager));
		}
	}

	@Override
	public void render(SpriteBatch spriteBatch)
	{
		// The half-grey tint covers everything the previous screen draws and is reset to white
		// before the overlay's own sprites.
		spriteBatch.setColor(0.5f, 0.5f, 0.5f, 1f);
        // previous.render runs its own begin()/end() pair, so it must come before this screen's
        // begin(). Only then do the buttons draw over it.
        previous.render(spriteBatch);
        spriteBatch.setColor(1f, 1f, 1f, 1f);
        spriteBatch.setProjectionMatrix(camera.combined);
            
		spriteBatch.begin();
    
		buttonsBox.draw(spriteBatch);
		menuButton.draw(spriteBatch);
		replayButton.draw(spriteBatch);
        
        spriteBatch.end();
	}

}
