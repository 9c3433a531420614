package com.ralbelix.droppop.screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Base for stacked screens. Each screen builds its own camera here, and ScreenManager calls
 * update, render and dispose.
 */
public abstract class Screen
{
        protected OrthographicCamera camera;
        protected ScreenManager manager;
        
        protected Screen(ScreenManager m)
        {
                manager = m;
                camera = new OrthographicCamera();
        }
        
        public abstract void update(float delta);
        public abstract void render(SpriteBatch spriteBatch);
        public abstract void dispose();
}
