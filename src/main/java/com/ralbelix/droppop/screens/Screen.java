package com.ralbelix.droppop.screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Base for stacked screens. Each screen builds its own stage here, and ScreenManager calls update,
 * render and dispose.
 */
public abstract class Screen
{
        protected OrthographicCamera stage;
        protected ScreenManager manager;
        
        protected Screen(ScreenManager m)
        {
                manager = m;
                stage = new OrthographicCamera();
        }
        
        public abstract void update(float delta);
        public abstract void render(SpriteBatch spriteBatch);
        public abstract void dispose();
}
