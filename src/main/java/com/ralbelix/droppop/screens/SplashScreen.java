/*
 * Draws the logo images every frame. After a frame has been drawn, it waits three seconds and may
 * then hand off to the menu. render and update talk through the shared splashDrawn flag. The
 * hand-off happens only if gameOver has been set true elsewhere after the constructor cleared it.
 */
package com.ralbelix.droppop.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ralbelix.droppop.DropPopGame;

public class SplashScreen extends Screen
{
	
	public SplashScreen(ScreenManager m)
	{
		super(m);
		
		camera.setToOrtho(false, DropPopGame.screenWidth,
				DropPopGame.screenHeight);
		camera.position.x = 810.0f;
		camera.position.y = 1280.0f;
		camera.zoom =
				DropPopGame.scale;
		camera.update();
		
		DropPopGame.gameOver = false;
        
        DropPopGame.pendingEvent0 = true;
	}

	@Override
	public void dispose()
	{
	}

	@Override
	public void update(float delta)
	{
		if(DropPopGame.splashDrawn)
        {
                try
                {
                        // render sets splashDrawn after drawing the logo, so the first update after
                        // a drawn frame blocks this thread for 3000 ms.
                        Thread.sleep(3000);
                }
                
                catch(InterruptedException e)
                {
                }
                
                // Clearing the flag means the next three-second wait happens only after another
                // render has set it again.
                DropPopGame.splashDrawn = false;
                
                if(DropPopGame.gameOver)
                {
                        DropPopGame.gameOver = false;
                        // replace disposes this screen and puts the menu in its place, so popping
                        // never returns to the splash.
                        manager.replace(new MenuScreen(manager));
                }
        }
	}

	@Override
	public void render(SpriteBatch spriteBatch)
	{
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
        
        spriteBatch.draw(DropPopGame.logoTextures[0], 0, 0);
        spriteBatch.draw(DropPopGame.logoTextures[1], 505, 1362);
        spriteBatch.draw(DropPopGame.logoTextures[2], 211, 220);
        
        DropPopGame.splashDrawn = true;     // set once the splash has been drawn
        
        spriteBatch.end();
	}

}
