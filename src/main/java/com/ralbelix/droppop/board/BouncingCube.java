/*
 * Moves one textured cube and tracks whether it has landed. After launch() gives it a ground line
 * and a speed, each update() moves it straight down to that line and then marks it landed.
 * startFalling() instead sends it off with a random sideways drift and an ever faster drop until
 * it sits just below y = 0, which becomes its new ground. The caller drives both motions by
 * calling update(deltaTime) once per frame; getPosition() hands out the live position vector.
 */
package com.ralbelix.droppop.board;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class BouncingCube {
    private Texture region;
    private Vector3 position;
    private Vector3 velocity;
    /**
     * x is a sideways speed in -40..39 and y a per-frame fall increment in 20..49, drawn once per
     * cube from its own Random.
     */
    private Vector3 randomVelocity;
    private Vector3 fallVelocity;
    private Vector3 startPosition;
    private int value;
    private float groundY;
    /**
     * Used as a constant downward speed in units per second, not as an acceleration: with gravity
     * 600 and deltaTime 0.016 the cube moves 9.6 units each frame.
     */
    private float gravity;
    private boolean bouncing;
    private boolean landed;
    private boolean falling;
    private Random random;

    public BouncingCube(Texture region, int value, int x, int y) {
        this.groundY = 0.0f;
        this.gravity = 0.0f;
        this.bouncing = false;
        this.landed = true;
        this.falling = false;
        this.random = new Random();
        this.position = new Vector3(x, y, 0.0f);
        this.startPosition = new Vector3(x, y, 0.0f);
        this.velocity = new Vector3(0.0f, 0.0f, 0.0f);
        this.randomVelocity = new Vector3(this.random.nextInt(80) - 40, this.random.nextInt(30) + 20, 0.0f);
        this.fallVelocity = new Vector3(this.randomVelocity.x, 0.0f, 0.0f);
        this.value = value;
        this.region = region;
    }

    public void update(float deltaTime) {
        // Move down at the set speed until the ground line is reached
        if (this.position.y > this.groundY) {
            this.bouncing = true;
            this.velocity.set(0.0f, -this.gravity, 0.0f);
            this.velocity.scl(deltaTime);
            this.position.add(0.0f, this.velocity.y, 0.0f);
            // Dividing by deltaTime again restores the per-second value, which the next frame
            // overwrites anyway.
            this.velocity.scl(1.0f / deltaTime);
            if (Float.isNaN(this.position.x) || Float.isNaN(this.position.y)) {
                this.velocity.set(0.0f, 0.0f, 0.0f);
                this.setPosition((int) this.startPosition.x, (int) this.startPosition.y);
            }
        } else if (!this.falling) {
            this.position.set(this.position.x, this.groundY, 0.0f);
            if (this.bouncing) {
                this.bouncing = false;
                this.landed = true;
            }
        }
        if (this.falling) {
            // The y speed grows by randomVelocity.y on every update call, regardless of deltaTime;
            // with randomVelocity.y = 30 it is -300 units per second after 10 frames. If the cube
            // is still above groundY, the straight drop above also runs in the same frame.
            this.fallVelocity.add(0.0f, -this.randomVelocity.y, 0.0f);
            this.fallVelocity.scl(deltaTime);
            this.position.add(this.fallVelocity.x, this.fallVelocity.y, 0.0f);
            this.fallVelocity.scl(1.0f / deltaTime);
            // Stops just below y = 0 and makes that height the new ground, so later updates hold
            // it there.
            if (this.position.y <= -this.region.getHeight()) {
                this.position.set(this.position.x, -this.region.getHeight(), 0.0f);
                this.groundY = this.position.y;
                this.falling = false;
            }
            if (Float.isNaN(this.position.x) || Float.isNaN(this.position.y)) {
                this.fallVelocity.set(0.0f, 0.0f, 0.0f);
                this.setPosition((int) this.position.x, -this.region.getHeight());
                this.falling = false;
            }
        }
    }

    public void draw(SpriteBatch batch) {
        batch.draw(this.region, this.position.x, this.position.y);
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setRegion(Texture region) {
        this.region = region;
    }

    /**
     * Moves the cube and its ground line together without touching startPosition or landed.
     */
    public void placeOnGround(float x, float y) {
        this.position.set(x, y, 0.0f);
        this.groundY = y;
    }

    public void setPosition(int x, int y) {
        this.startPosition.x = x;
        this.startPosition.y = y;
        this.position.set(this.startPosition.x, this.startPosition.y, 0.0f);
    }

    public int getValue() {
        return this.value;
    }

    public Texture getRegion() {
        return this.region;
    }

    public Vector3 getPosition() {
        return this.position;
    }

    public boolean isLanded() {
        return this.landed;
    }

    public void startFalling() {
        this.falling = true;
    }

    public void launch(float groundY, float gravity) {
        this.landed = false;
        this.gravity = gravity;
        this.groundY = groundY;
    }
}
