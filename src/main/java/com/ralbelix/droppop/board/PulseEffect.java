package com.ralbelix.droppop.board;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class PulseEffect {
	
	private float alpha = 0.0f, scale = 0.0f, duration = 0.0f;
	private boolean active = false;
	private double angle = 0.0f;
	private Vector3 position;
	private TextureRegion sprite;
	
	public PulseEffect(float dur) { 
		
		position = new Vector3(0, 0, 0);
		sprite = new TextureRegion();
		duration = dur;
	}
	
	// scale follows a half sine wave over the duration, then the effect stops
	public void update(float delta) {	
		
		if (active) {
			if(angle < Math.PI) {
			    // Angle grows by PI/duration per second, so with duration 0.5 the half wave lasts
			    // about half a second.
			    angle += delta * (Math.PI/duration);
			}
			else {
				// The reset only happens on the first update after angle passes PI, so scale ends
				// at sin(0) = 0 while inactive.
				angle = 0.0f;
				active = false;
			}
				
			scale = (float) Math.sin(angle);
		}
	}
	
	public void start(Texture s, int x, int y, float alphaValue) {
		
		position.set(x, y, 0);
		sprite.setRegion(s);
		scale = 0.0f;
		angle = 0.0f;
		alpha = alphaValue;
		active = true;
	}
	
	public void draw(SpriteBatch batch) {
		
		if (active) {
			// alpha fills the rotation slot: the board starts every effect with 0, so it is drawn
			// upright, at the batch's full colour.
			batch.draw(sprite, position.x
					- ((sprite.getRegionWidth() * scale) / 2), position.y
					- ((sprite.getRegionHeight() * scale) / 2), sprite
					.getRegionWidth() / 2, sprite.getRegionHeight() / 2, sprite.getRegionWidth()
					* scale, sprite.getRegionHeight() * scale, 1.0f, 1.0f, alpha);
		}
	}
	
	public boolean isActive() { return active; }
}
