/*
 * Animates a score image through three independent moves that update() applies in order each
 * frame: a shrink to nothing, a fall with random drift to just below y = 0, and a fixed-step climb
 * to a target height. startFading(), startFalling() and riseTo() only set flags, and each move
 * clears its own flag when done. draw() scales the image about its center. value is stored for
 * callers but never affects drawing.
 */
package com.ralbelix.droppop.board;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class FloatingText {
    private Texture region;
    private Vector3 position;
    private Vector3 velocity;
    private Vector3 randomVelocity;
    private Vector3 offsetVelocity;
    private Vector3 drift;
    private int value;
    private float scale;
    private boolean fading;
    private boolean falling;
    private boolean rising;
    private float targetY;
    private Random random;

    public FloatingText(Texture region, int value, int x, int y) {
        this.scale = 1.0f;
        this.fading = false;
        this.falling = false;
        this.rising = false;
        this.random = new Random();
        this.region = region;
        this.position = new Vector3(x, y, 0.0f);
        this.velocity = new Vector3(0.0f, 0.0f, 0.0f);
        // x in -40..39 becomes the constant sideways speed of a fall; y in 20..49 is added to the
        // downward speed on each update call.
        this.randomVelocity = new Vector3(this.random.nextInt(80) - 40, this.random.nextInt(30) + 20, 0.0f);
        this.offsetVelocity = new Vector3(this.randomVelocity.x, 0.0f, 0.0f);
        this.drift = new Vector3(0.0f, 0.0f, 0.0f);
        this.value = value;
    }

    public void update(float deltaTime) {
        if (this.fading) {
            this.velocity.set(10.0f, 0.0f, 0.0f);
            this.velocity.scl(deltaTime);
            // Shrinks by 10 per second: at deltaTime 0.016 a scale of 1 drops 0.16 per frame and
            // reaches 0 on the seventh update, where it is clamped.
            this.scale -= this.velocity.x;
            this.velocity.scl(1.0f / deltaTime);
            if (this.scale <= 0.0f) {
                this.scale = 0.0f;
                this.fading = false;
            }
        }
        if (this.falling) {
            // The drop speed grows by randomVelocity.y on every call, not per second, so the frame
            // rate changes how fast the text falls.
            this.offsetVelocity.add(0.0f, -this.randomVelocity.y, 0.0f);
            this.offsetVelocity.scl(deltaTime);
            this.position.add(this.offsetVelocity.x, this.offsetVelocity.y, 0.0f);
            this.offsetVelocity.scl(1.0f / deltaTime);
            // Falling always ends at -region.getHeight(), just below y = 0, whatever the random
            // speeds.
            if (this.position.y <= -this.region.getHeight()) {
                this.position.set(this.position.x, -this.region.getHeight(), 0.0f);
                this.falling = false;
            }
            if (Float.isNaN(this.position.x) || Float.isNaN(this.position.y)) {
                this.offsetVelocity.set(0.0f, 0.0f, 0.0f);
                this.setPosition((int) this.position.x, -this.region.getHeight());
                this.falling = false;
            }
        }
        if (this.rising) {
            // Rising overwrites offsetVelocity, so a fall started after a rise has no sideways
            // drift and begins with an upward speed of 5.
            this.offsetVelocity.set(0.0f, 5.0f, 0.0f);
            this.drift.scl(deltaTime);
            // Moves 5 units per update call regardless of deltaTime, so climbing from y = 0 to
            // targetY = 100 takes 20 updates.
            this.position.add(0.0f, this.offsetVelocity.y, 0.0f);
            this.drift.scl(1.0f / deltaTime);
            if (this.position.y >= this.targetY) {
                this.position.set(this.position.x, this.targetY, 0.0f);
                this.rising = false;
            }
            if (Float.isNaN(this.position.x) || Float.isNaN(this.position.y)) {
                this.offsetVelocity.set(0.0f, 0.0f, 0.0f);
                this.setPosition((int) this.position.x, (int) this.targetY);
                this.rising = false;
            }
        }
    }

    // Drawn scaled around its center
    public void draw(SpriteBatch batch) {
        // With a 100-wide texture at scale 0.5 the offset is (int)(0.25 * 100) = 25 and the drawn
        // width is 50, so the center stays put.
        batch.draw(this.region, this.position.x + (int) (0.5 * (1.0f - this.scale) * this.region.getWidth()), this.position.y + (int) (0.5 * (1.0f - this.scale) * this.region.getHeight()), this.region.getWidth() * this.scale, this.region.getHeight() * this.scale);
    }

    public void startFalling() {
        this.falling = true;
    }

    public void startFading() {
        this.fading = true;
    }

    public void riseTo(float y) {
        this.targetY = y;
        this.rising = true;
    }

    public void setPosition(float x, float y) {
        this.position.set(x, y, 0.0f);
    }

    public void setPosition(int x, int y) {
        this.position.set(x, y, 0.0f);
    }

    /**
     * Takes an int, so only whole scales can be set, such as 1 for full size or 0, which draws
     * nothing.
     */
    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setRegion(Texture region) {
        this.region = region;
    }

    public int getValue() {
        return this.value;
    }

    public Vector3 getPosition() {
        return this.position;
    }

    public float getScale() {
        return this.scale;
    }

    /**
     * True from riseTo() until the target height is reached.
     */
    public boolean isRising() {
        return this.rising;
    }
}
