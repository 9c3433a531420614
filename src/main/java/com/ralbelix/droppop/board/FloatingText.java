package com.ralbelix.droppop.board;

import c.a.a.q.l;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.g;

import java.util.Random;

/**
 * Sprite that can shrink to nothing, fall below zero, or rise to a target line; each motion stops
 * itself.
 */
public class FloatingText {
    private l region;
    private g position;
    private g velocity;
    private g randomVelocity;
    private g offsetVelocity;
    private g drift;
    private int value;
    private float scale;
    private boolean fading;
    private boolean falling;
    private boolean rising;
    private float targetY;
    private Random random;

    public FloatingText(l region, int column, int x, int y) {
        this.scale = 1.0f;
        this.fading = false;
        this.falling = false;
        this.rising = false;
        this.random = new Random();
        this.region = region;
        this.position = new g((float) x, (float) y, 0.0f);
        this.velocity = new g(0.0f, 0.0f, 0.0f);
        // Horizontal speed is -40 to 39 and fall speed is 20 to 49, both fixed per instance.
        this.randomVelocity = new g((float) (this.random.nextInt(80) - 40), (float) (this.random.nextInt(30) + 20), 0.0f);
        this.offsetVelocity = new g(this.randomVelocity.a, 0.0f, 0.0f);
        this.drift = new g(0.0f, 0.0f, 0.0f);
        // The column argument is only stored as value.
        this.value = column;
    }

    public void update(float deltaTime) {
        if (this.fading) {
            this.velocity.c(10.0f, 0.0f, 0.0f);
            this.velocity.a(deltaTime);
            this.scale -= this.velocity.a;
            this.velocity.a(1.0f / deltaTime);
            // Scale is clamped at 0, never negative, and fading ends there.
            if (this.scale <= 0.0f) {
                this.scale = 0.0f;
                this.fading = false;
            }
        }
        if (this.falling) {
            this.offsetVelocity.a(0.0f, -this.randomVelocity.b, 0.0f);
            this.offsetVelocity.a(deltaTime);
            this.position.a(this.offsetVelocity.a, this.offsetVelocity.b, 0.0f);
            this.offsetVelocity.a(1.0f / deltaTime);
            // Falling always ends at -region.n(), just below y = 0, whatever the random speeds.
            if (this.position.b <= -this.region.n()) {
                this.position.c(this.position.a, -this.region.n(), 0.0f);
                this.falling = false;
            }
            if (Float.isNaN(this.position.a) || Float.isNaN(this.position.b)) {
                this.offsetVelocity.c(0.0f, 0.0f, 0.0f);
                this.setPosition((int) this.position.a, (int) (-this.region.n()));
                this.falling = false;
            }
        }
        if (this.rising) {
            this.offsetVelocity.c(0.0f, 5.0f, 0.0f);
            this.drift.a(deltaTime);
            this.position.a(0.0f, this.offsetVelocity.b, 0.0f);
            this.drift.a(1.0f / deltaTime);
            // Overshoot is clamped onto targetY; a target at or below the current y is reached on
            // the first update.
            if (this.position.b >= this.targetY) {
                this.position.c(this.position.a, this.targetY, 0.0f);
                this.rising = false;
            }
            if (Float.isNaN(this.position.a) || Float.isNaN(this.position.b)) {
                this.offsetVelocity.c(0.0f, 0.0f, 0.0f);
                this.setPosition((int) this.position.a, (int) this.targetY);
                this.rising = false;
            }
        }
    }

    // Drawn scaled around its center
    public void draw(b_2 batch) {
        // Offsets are truncated to int. A region dimension of 100 at scale 0.5 shifts by 25, so
        // the smaller image stays centred.
        batch.a(this.region, this.position.a + (int) (0.5 * (1.0f - this.scale) * this.region.o()), this.position.b + (int) (0.5 * (1.0f - this.scale) * this.region.n()), this.region.o() * this.scale, this.region.n() * this.scale);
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
        this.position.c(x, y, 0.0f);
    }

    public void setPosition(int x, int y) {
        this.position.c((float) x, (float) y, 0.0f);
    }

    /**
     * Only whole-number scales are accepted here; fractional values come only from fading.
     */
    public void setScale(int scale) {
        this.scale = (float) scale;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setRegion(l region) {
        this.region = region;
    }

    public int getValue() {
        return this.value;
    }

    public g getPosition() {
        return this.position;
    }

    public float getScale() {
        return this.scale;
    }

    public boolean isRising() {
        return this.rising;
    }
}
