package com.ralbelix.droppop.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ralbelix.droppop.DropPopGame;
import com.ralbelix.droppop.board.CubeSprite;

public class MenuScreen extends Screen
{
	private CubeSprite playButton, soundToggle, rateButton;
	
	protected MenuScreen(ScreenManager m)
	{
		super(m);
		
		camera.setToOrtho(false, DropPopGame.screenWidth,
				DropPopGame.screenHeight);
		camera.position.x = 810.0f;
		camera.position.y = 1280.0f;
		camera.zoom =
				DropPopGame.scale;
		camera.update();
		
		// play button animation controller
        playButton = new CubeSprite(0, DropPopGame.buttonTextures[0],
                DropPopGame.buttonTextures[1], 560, 1233, false);
    
        soundToggle = new CubeSprite(1, DropPopGame.buttonTextures[2],
                DropPopGame.buttonTextures[3], 560, 983, false);
        
        rateButton = new CubeSprite(0, DropPopGame.buttonTextures[4],
                DropPopGame.buttonTextures[5], 560, 733, false);
        
        // The toggle's flipped state starts as the inverse of audioOn, and each tap flips audioOn,
        // keeping the two in step.
        soundToggle.flipped = !DropPopGame.audioOn;
        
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
		
			// All three buttons update before any clicked flag is read. Each flag is cleared
			// before acting, so one tap triggers once.
			playButton.update(delta);
            rateButton.update(delta);
            soundToggle.update(delta);
            
            // if user clicks play
            if (playButton.clicked)
            {
                    playButton.clicked = false;
                    // Play pushes the game over the menu without disposing the menu.
                    manager.push(new GameScreen(manager));
            }
            // if user clicks sound switch
            if (soundToggle.clicked)
            {
                    soundToggle.clicked = false;
                    DropPopGame.audioOn = !DropPopGame.audioOn;
                    DropPopGame.pendingEvent7 = true;
            }
            // if user clicks rate button
            if (rateButton.clicked)
            {
                    rateButton.clicked = false;
                    Gdx.net.openURI(
                                "https://play.google.com/store/apps/details?id=com.example.droppop");
            }
	}

	@Override
	public void render(SpriteBatch spriteBatch)
	{
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
        
        // The background is drawn first inside the begin()/end() pair so the buttons appear on
        // top of it.
        spriteBatch.draw(DropPopGame.menuTextures[0], 0, 0);
        playButton.draw(spriteBatch);
        soundToggle.draw(spriteBatch);
        rateButton.draw(spriteBatch);
        spriteBatch.end();
	}

}
