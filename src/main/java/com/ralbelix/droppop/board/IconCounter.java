package com.ralbelix.droppop.board;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class IconCounter {

	private Vector3 position;
	private int count;
	private Texture icon;

	public IconCounter(Texture ic, int c, int x, int y) {
		icon = ic;
		count = c;
		position = new Vector3(x, y, 0);
	}

	public int getCount() {
		return count;
	}

	public void setCount(int c) {
		count = c;
		// counter should not go below zero
		if (count < 0) {
			count = 0;
		}
	}

	// draws one icon per count, going leftwards from the position
	public void draw(SpriteBatch batch) {
		// Icon i is drawn at x minus i times (icon.getWidth() + 15); with a width of 40 and count 3,
		// offsets are 0, -55 and -110.
		for (int i = 0; i < count; i++) {
			batch.draw(icon, position.x - i
					* (icon.getWidth() + 15.0f), position.y);
		}
	}

	public void addCount(int amount) {
		count += amount;
		// counter should not go below zero
		if (count < 0) {
			count = 0;
		}
	}
}
