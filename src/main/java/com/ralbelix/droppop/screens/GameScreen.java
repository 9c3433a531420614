package com.ralbelix.droppop.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ralbelix.droppop.DropPopGame;
import com.ralbelix.droppop.board.BoardScreen;
import com.ralbelix.droppop.board.CubeSprite;

public class GameScreen extends Screen
{
	private CubeSprite pauseButton;
	private BoardScreen board;
	
	protected GameScreen(ScreenManager m)
	{
		super(m);
		
		camera.setToOrtho(false, DropPopGame.screenWidth,
				DropPopGame.screenHeight);
		camera.position.x = 810.0f;
		camera.position.y = 1280.0f;
		camera.zoom =
				DropPopGame.scale;
		camera.update();
		
		pauseButton = new CubeSprite(0, DropPopGame.buttonTextures[6],
				DropPopGame.buttonTextures[7], 1282, 2198, false);
		
		board = new BoardScreen();
		
		DropPopGame.boardOnTop = true;
	}

	@Override
	public void dispose()
	{
	}

	@Override
	public void update(float delta)
	{
		if (Gdx.input.isTouched())
		{
			DropPopGame.touchPos.set(
					Gdx.input.getX(), Gdx.input.getY(), 0);
			camera.unproject(DropPopGame.touchPos);
		}
		
		board.update(delta);
		
		if(DropPopGame.gameLost)
		{
			// Each flag is cleared before pushing so the overlay is pushed once. This screen stays
			// below as the overlay's previous.
			DropPopGame.gameLost = false;
			manager.push(new PauseScreen(manager, this));
		}
		
		if(DropPopGame.boardCleared)
        {
			DropPopGame.boardCleared = false;
            manager.push(new ConfirmScreen(manager, this));
        }
		
		// clicked is read before pauseButton.update, so a tap registered in update is acted on in
		// the next frame.
		if(pauseButton.clicked)
		{
			pauseButton.clicked = false;
			// The pause button opens GameOverScreen. PauseScreen is pushed only when gameLost is
			// set.
			manager.push(new GameOverScreen(manager, this));
		}
		
		pauseButton.update(delta);
	}

	@Override
	public void render(SpriteBatch spriteBatch)
	{
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		spriteBatch.draw(DropPopGame.playTextures[0], 0, 0);	// draw background
		pauseButton.draw(spriteBatch);	// pause button must be drawn, otherwise it won't be visible
		board.draw(spriteBatch);
		spriteBatch.end();
	}

}
