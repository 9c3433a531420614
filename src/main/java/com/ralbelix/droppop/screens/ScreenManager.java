/*
 * Keeps screens on a stack where only the top one is updated and rendered. pop and replace dispose
 * the screen they remove, while push leaves the covered screens alive so they can be returned to
 * later.
 */
package com.ralbelix.droppop.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import java.util.Stack;

public class ScreenManager
{
	private Stack<Screen> screens;
	
	public ScreenManager()
	{
		screens = new Stack<Screen>();
	}
	
	public void pop()
	{
		screens.pop().dispose();
	}
	
	public void update(float delta)
	{
		screens.peek().update(delta);
	}
	
	public void render(SpriteBatch spriteBatch)
	{
		screens.peek().render(spriteBatch);
	}
	
	public void push(Screen s)
	{
		screens.push(s);
	}
	
	public void replace(Screen s)
	{
		screens.pop().dispose();
		screens.push(s);
	}
}
