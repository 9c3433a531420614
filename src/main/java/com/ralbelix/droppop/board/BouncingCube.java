package com.ralbelix.droppop.board;

import c.a.a.q.l;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.g;

import java.util.Random;

public class BouncingCube {
    private l region;
    private g position;
    private g velocity;
    private g randomVelocity;
    private g fallVelocity;
    private g startPosition;
    private int value;
    private float groundY;
    private float gravity;
    private boolean bouncing;
    private boolean landed;
    private boolean falling;
    private Random random;

    public BouncingCube(l region, int column, int x, int y) {
        this.groundY = 0.0f;
        this.gravity = 0.0f;
        this.bouncing = false;
        // landed starts true, so isLanded() reports true until launch() is called.
        this.landed = true;
        this.falling = false;
        this.random = new Random();
        this.position = new g((float) x, (float) y, 0.0f);
        this.startPosition = new g((float) x, (float) y, 0.0f);
        this.velocity = new g(0.0f, 0.0f, 0.0f);
        this.randomVelocity = new g((float) (this.random.nextInt(80) - 40), (float) (this.random.nextInt(30) + 20), 0.0f);
        this.fallVelocity = new g(this.randomVelocity.a, 0.0f, 0.0f);
        this.value = column;
        this.region = region;
    }

    public void update(float deltaTime) {
        // Move down at the set speed until the ground line is reached
        if (this.position.b > this.groundY) {
            this.bouncing = true;
            this.velocity.c(0.0f, -this.gravity, 0.0f);
            this.velocity.a(deltaTime);
            this.position.a(0.0f, this.velocity.b, 0.0f);
            this.velocity.a(1.0f / deltaTime);
            if (Float.isNaN(this.position.a) || Float.isNaN(this.position.b)) {
                this.velocity.c(0.0f, 0.0f, 0.0f);
                // Recovery returns to the last setPosition(), not to groundY.
                this.setPosition((int) this.startPosition.a, (int) this.startPosition.b);
            }
        } else if (!this.falling) {
            // Snaps onto groundY. landed turns true only if the cube actually moved down, so a
            // launch from at or below groundY never lands.
            this.position.c(this.position.a, this.groundY, 0.0f);
            if (this.bouncing) {
                this.bouncing = false;
                this.landed = true;
            }
        }
        // Falling skips the ground snap above, and while still above groundY both movements apply
        // in the same update.
        if (this.falling) {
            this.fallVelocity.a(0.0f, -this.randomVelocity.b, 0.0f);
            this.fallVelocity.a(deltaTime);
            this.position.a(this.fallVelocity.a, this.fallVelocity.b, 0.0f);
            this.fallVelocity.a(1.0f / deltaTime);
            if (this.position.b <= -this.region.n()) {
                this.position.c(this.position.a, -this.region.n(), 0.0f);
                // Lowering groundY keeps the ground snap from lifting the cube back up once the
                // fall ends.
                this.groundY = this.position.b;
                this.falling = false;
            }
            if (Float.isNaN(this.position.a) || Float.isNaN(this.position.b)) {
                this.fallVelocity.c(0.0f, 0.0f, 0.0f);
                this.setPosition((int) this.position.a, (int) (-this.region.n()));
                this.falling = false;
            }
        }
    }

    public void draw(b_2 batch) {
        batch.a(this.region, this.position.a, this.position.b);
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setRegion(l region) {
        this.region = region;
    }

    /**
     * startPosition is left unchanged, so NaN recovery still returns to the last setPosition().
     */
    public void placeOnGround(float x, float y) {
        this.position.c(x, y, 0.0f);
        this.groundY = y;
    }

    public void setPosition(int x, int y) {
        this.startPosition.a = (float) x;
        this.startPosition.b = (float) y;
        this.position.c(this.startPosition.a, this.startPosition.b, 0.0f);
    }

    public int getValue() {
        return this.value;
    }

    public l getRegion() {
        return this.region;
    }

    public g getPosition() {
        return this.position;
    }

    public boolean isLanded() {
        return this.landed;
    }

    public void startFalling() {
        this.falling = true;
    }

    /**
     * gravity is a fixed downward speed per second. A value of 0 leaves a cube above groundY stuck
     * in place and never landed.
     */
    public void launch(float groundY, float gravity) {
        this.landed = false;
        this.gravity = gravity;
        this.groundY = groundY;
    }
}
