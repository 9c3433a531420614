package com.ralbelix.droppop.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ralbelix.droppop.DropPopGame;
import com.ralbelix.droppop.board.CubeSprite;

public class GameOverScreen extends Screen{
	private CubeSprite menuButton, retryButton, playButton, buttonsBox;
	private Screen previous;
	
	protected GameOverScreen(ScreenManager m, Screen prev)
	{
		super(m);
		
		camera.setToOrtho(false, DropPopGame.screenWidth,
				DropPopGame.screenHeight);
		camera.position.x = 810.0f;
		camera.position.y = 1280.0f;
		camera.zoom =
				DropPopGame.scale;
		camera.update();
        
		previous = prev;
        
		// Buttons start at y -210 with the box at -235 and target 1180 and 1155, keeping the same
		// 25 offset.
		menuButton = new CubeSprite(0, DropPopGame.buttonTextures[8],
				DropPopGame.buttonTextures[9], 460, -210, false);
        retryButton = new CubeSprite(0, DropPopGame.buttonTextures[10],
				DropPopGame.buttonTextures[11], 710, -210, false);
        playButton = new CubeSprite(0, DropPopGame.buttonTextures[12],
				DropPopGame.buttonTextures[13], 960, -210, false);
        buttonsBox = new CubeSprite(0, DropPopGame.buttonBoxTextures[0],
				DropPopGame.buttonBoxTextures[0], 435, -235, false);
        menuButton.setTargetOnly(460, 1180);
        retryButton.setTargetOnly(710, 1180);
        playButton.setTargetOnly(960, 1180);
        buttonsBox.setTargetOnly(435, 1155);
        
        DropPopGame.boardOnTop = false;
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
		
		menuButton.update(delta);
		retryButton.update(delta);
		playButton.update(delta);
		buttonsBox.update(delta);
		
		// Flags are checked in the order menu, retry, play. Play must stay last, because after pop
		// nothing in this method may run.
		if(menuButton.clicked)
		{
			menuButton.clicked = false;
			manager.push(new MenuScreen(manager));
		}
		if(retryButton.clicked)
		{
			retryButton.clicked = false;
			
			// check if current score is greater than best score. if yes then replace
			if(DropPopGame.currentScore > DropPopGame.bestScore)
			{
				DropPopGame.bestScore = DropPopGame.currentScore;
                DropPopGame.pendingEvent2 = true;
			}
	        
			DropPopGame.newGame = true;
			// Retry pushes a fresh GameScreen over this overlay, and the old game stays below as
			// previous.
			manager.push(new GameScreen(manager));
			
			DropPopGame.pendingEvent3 = true;
		}
		if(playButton.clicked)
		{
			playButton.clicked = false;
			// boardOnTop is set true before popping, matching what the GameScreen constructor
			// sets, for the screen uncovered below.
			DropPopGame.boardOnTop = true;
            manager.pop();
            return;  
            /*
             * it is a special case. it needs to be returned because pop is called. 
             * since screen is deleted, the control of the instance is gone.
             * return is used to make sure that after play, nothing is called after it 
             */
		}
	}

	@Override
	public void render(SpriteBatch spriteBatch)
	{
		spriteBatch.setColor(0.75f, 0.75f, 0.75f, 1f);
        // previous.render runs its own begin()/end() pair, so it is drawn before this screen's
        // begin(), between the 0.75 and 1 calls.
        previous.render(spriteBatch);
        spriteBatch.setColor(1f, 1f, 1f, 1f);
        spriteBatch.setProjectionMatrix(camera.combined);
            
		spriteBatch.begin();
    
		buttonsBox.draw(spriteBatch);
		menuButton.draw(spriteBatch);
		retryButton.draw(spriteBatch);
        playButton.draw(spriteBatch);
        
        spriteBatch.end();
	}

}
