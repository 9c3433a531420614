/*
 * Plays a one-shot pop of a texture that grows from nothing to full size and shrinks back over a
 * set duration, centred on a point at a fixed rotation. start arms it, update advances the scale
 * each frame while it is active, and draw renders it only while it is active.
 */
package com.ralbelix.droppop.board;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class PulseEffect {
	
	private float rotation = 0.0f, scale = 0.0f, duration = 0.0f;
	private boolean active = false;
	private double angle = 0.0f;
	private Vector3 position;
	private TextureRegion region;
	
	public PulseEffect(float dur) { 
		
		position = new Vector3(0, 0, 0);
		region = new TextureRegion();
		duration = dur;
	}
	
	// scale follows a half sine wave over the duration, then the effect stops
	public void update(float delta) {	
		
		if (active) {
			if(angle < Math.PI) {
			    // The angle rises by pi every duration seconds. With duration 0.5 and delta 0.1 it
			    // gains about 0.628 per frame and reaches pi after about five frames.
			    angle += delta * (Math.PI/duration);
			}
			else {
				angle = 0.0f;
				active = false;
			}
				
			scale = (float) Math.sin(angle);
		}
	}
	
	public void start(Texture texture, int x, int y, float rotation) {
		
		position.set(x, y, 0);
		region.setRegion(texture);
		scale = 0.0f;
		angle = 0.0f;
		this.rotation = rotation;
		active = true;
	}
	
	public void draw(SpriteBatch batch) {
		
		if (active) {
			batch.draw(region, position.x
					- ((region.getRegionWidth() * scale) / 2), position.y
					- ((region.getRegionHeight() * scale) / 2), region
					.getRegionWidth() / 2, region.getRegionHeight() / 2, region.getRegionWidth()
					* scale, region.getRegionHeight() * scale, 1.0f, 1.0f, rotation);
		}
	}
	
	public boolean isActive() { return active; }
}
