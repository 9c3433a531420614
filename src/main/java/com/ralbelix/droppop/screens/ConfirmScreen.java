/*
 * Overlay pushed over a running game that shows a box with replay and menu buttons on top of a
 * half-grey render of the screen below it. The constructor resets shared game flags, creates the
 * buttons at y -210 and -235 and gives them targets at 1180 and 1155. Each update refreshes the
 * shared touch point and pushes a new game or menu screen when a button reports a click.
 */
package com.ralbelix.droppop.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ralbelix.droppop.DropPopGame;
import com.ralbelix.droppop.board.CubeSprite;

public class ConfirmScreen extends Screen
{
	private CubeSprite replayButton, menuButton, buttonsBox;
	private Screen previous;
	
	protected ConfirmScreen(ScreenManager m, Screen prev)
	{
		super(m);
		
		camera.setToOrtho(false, DropPopGame.screenWidth,
				DropPopGame.screenHeight);
		camera.position.x = 810.0f;
		camera.position.y = 1280.0f;
		camera.zoom =
				DropPopGame.scale;
		camera.update();
		
		// These shared flags are set as soon as the overlay is built, before any button is
		// pressed, so newGame is already true even if the player never taps replay.
		DropPopGame.gameLost = false;
        DropPopGame.newGame = true;
        DropPopGame.pendingEvent6 = true;
        DropPopGame.boardOnTop = false;
        
        previous = prev;
        
        replayButton = new CubeSprite(0, DropPopGame.buttonTextures[10],
				DropPopGame.buttonTextures[11], 585, -210, false);
		menuButton = new CubeSprite(0, DropPopGame.buttonTextures[8],
				DropPopGame.buttonTextures[9], 835, -210, false);
		buttonsBox = new CubeSprite(0, DropPopGame.buttonBoxTextures[2],
				DropPopGame.buttonBoxTextures[2], 560, -235, false);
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
		// touchPos is refreshed only while a finger is down. Otherwise it keeps the last point it
		// was unprojected to.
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
			// Replay pushes a new GameScreen instead of popping, so this overlay and the previous
			// game remain on the stack.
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
		// The tint applies to everything the previous screen draws and is reset to white before
		// this screen's own buttons.
		spriteBatch.setColor(0.5f, 0.5f, 0.5f, 1f);
        // previous.render runs its own begin()/end() pair, so it has to come before this
        // screen's begin() for the buttons to draw over it.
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
