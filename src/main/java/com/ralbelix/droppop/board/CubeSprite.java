/*
 * Draws a tappable sprite that can ease toward a target point, register completed taps, and
 * optionally pulse in size while the screen is not touched. Each update() first runs the touch
 * logic against bounds using the shared DropPopGame.touchPos, then eases position toward (targetX,
 * targetY). For a pulsing sprite it then rescales about originX/originY, which overrides the eased
 * position. draw() picks the pressed texture by type: type 0 shows it while a press is pending,
 * type 1 while flipped is set, and any other type never does. bounds keeps the width and height of
 * the texture given at construction; only its position follows the sprite.
 */
package com.ralbelix.droppop.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.ralbelix.droppop.DropPopGame;

public class CubeSprite {
    private Texture region;
    private Texture pressedRegion;
    private Rectangle bounds;
    private Vector3 position;
    private Vector3 velocity;
    private Vector3 pulseVelocity;
    private Vector3 direction;
    private boolean touchBlocked;
    private boolean touchPending;
    public boolean clicked;
    public boolean flipped;
    private boolean pulsing;
    private boolean growing;
    /**
     * This is the base for pulse placement only; setTarget() and setTargetOnly() do not change it.
     */
    private int originX;
    private int originY;
    private float scale;
    private int targetX;
    private int targetY;
    int type;

    public CubeSprite(int type, Texture region, Texture pressedRegion, int originX, int originY, boolean pulsing) {
        // Starts blocked, so a touch already down when the sprite is created cannot count as a
        // press until it is released.
        this.touchBlocked = true;
        this.touchPending = false;
        this.clicked = false;
        this.flipped = false;
        this.pulsing = false;
        this.growing = true;
        this.originX = 0;
        this.originY = 0;
        this.scale = 1.0f;
        this.originX = originX;
        this.originY = originY;
        this.bounds = new Rectangle(originX, originY, region.getWidth(), region.getHeight());
        this.position = new Vector3(originX, originY, 0.0f);
        this.region = region;
        this.pressedRegion = pressedRegion;
        this.type = type;
        this.pulsing = pulsing;
        this.targetX = this.originX;
        this.targetY = this.originY;
        this.velocity = new Vector3(0.0f, 0.0f, 0.0f);
        this.pulseVelocity = new Vector3(0.0f, 0.0f, 0.0f);
        this.direction = new Vector3(0.0f, 0.0f, 0.0f);
    }

    public void update(float deltaTime) {
        if (!Gdx.input.isTouched()) {
            this.touchBlocked = false;
        }
        // A touch outside the bounds cancels a pending press and sets touchBlocked. That stays
        // set until the touch ends, so sliding in from outside never starts a press.
        if (Gdx.input.isTouched() && !this.bounds.contains(DropPopGame.touchPos.x, DropPopGame.touchPos.y)) {
            this.touchPending = false;
            this.touchBlocked = true;
        }
        // A press that began inside the bounds counts once it is released
        if (Gdx.input.isTouched() && this.bounds.contains(DropPopGame.touchPos.x, DropPopGame.touchPos.y) && !this.touchBlocked) {
            this.touchPending = true;
        } else if (this.touchPending) {
            this.touchPending = false;
            // clicked is only ever set, never cleared, in this class; flipped toggles once per
            // completed press.
            this.clicked = true;
            this.flipped = !this.flipped;
        }
        // Ease toward the target, slowing down when the direction flips
        if (this.position.x != this.targetX || this.position.y != this.targetY) {
            // direction starts at zero, so the first frame always takes this branch, but
            // quartering a zero velocity changes nothing.
            if (this.direction.x != StrictMath.signum(this.targetX - this.position.x)) {
                this.direction.x = this.direction.x * -1.0f;
                this.velocity.x = this.velocity.x / 4.0f;
            }
            if (this.direction.y != StrictMath.signum(this.targetY - this.position.y)) {
                this.direction.y = this.direction.y * -1.0f;
                this.velocity.y = this.velocity.y / 4.0f;
            }
            // The remaining distance is added to velocity every frame, so the sprite speeds up
            // until it passes the target. From x = 0 toward 100 at deltaTime 0.02, velocity
            // becomes 100 and x moves to 2, then velocity becomes 198 and x moves about 3.96 more.
            // Quartering on each overshoot damps the swing.
            this.velocity.add(this.targetX - this.position.x, this.targetY - this.position.y, 0.0f);
            this.direction.set(StrictMath.signum(this.targetX - this.position.x), StrictMath.signum(this.targetY - this.position.y), 0.0f);
            this.velocity.scl(deltaTime);
            this.position.add(this.velocity.x, this.velocity.y, 0.0f);
            this.bounds.setPosition(this.position.x, this.position.y);
            this.velocity.scl(1.0f / deltaTime);
            if (Float.isNaN(this.position.x) || Float.isNaN(this.position.y)) {
                this.velocity.set(0.0f, 0.0f, 0.0f);
                // setTarget() snaps both position and bounds to the target, which ends the motion.
                this.setTarget(this.targetX, this.targetY);
            }
        }
        if (this.pulsing) {
            if (!Gdx.input.isTouched()) {
                // Scale rises by 0.1 per second up to 1.2 and falls back to 1.0, so one full pulse
                // takes about 4 seconds; while the screen is touched the size holds.
                if (this.growing && this.scale >= 1.2f) {
                    this.growing = false;
                }
                if (!this.growing && this.scale <= 1.0f) {
                    this.growing = true;
                }
                this.pulseVelocity.set(0.1f, 0.0f, 0.0f);
                this.pulseVelocity.scl(deltaTime);
                if (this.growing) {
                    this.scale += this.pulseVelocity.x;
                } else {
                    this.scale -= this.pulseVelocity.x;
                }
                // Offsets by half the growth to keep the sprite centered on its origin: with a
                // 200-wide texture at scale 1.2, x = originX - 20.
                this.position.set(this.originX - (this.scale - 1.0f) * this.region.getWidth() / 2.0f, this.originY - (this.scale - 1.0f) * this.region.getHeight() / 2.0f, 0.0f);
                this.bounds.setPosition(this.position.x, this.position.y);
                this.pulseVelocity.scl(1.0f / deltaTime);
            } else {
                this.position.set(this.originX - (this.scale - 1.0f) * this.region.getWidth() / 2.0f, this.originY - (this.scale - 1.0f) * this.region.getHeight() / 2.0f, 0.0f);
                this.bounds.setPosition(this.position.x, this.position.y);
            }
        }
    }

    public void draw(SpriteBatch batch) {
        if ((this.type == 0 && this.touchPending) || (this.type == 1 && this.flipped)) {
            batch.draw(this.pressedRegion, this.position.x, this.position.y, this.pressedRegion.getWidth() * this.scale, this.pressedRegion.getHeight() * this.scale);
        } else {
            batch.draw(this.region, this.position.x, this.position.y, this.region.getWidth() * this.scale, this.region.getHeight() * this.scale);
        }
    }

    /**
     * Jumps immediately. Velocity from earlier easing is not cleared, so it applies again after a
     * later setTargetOnly().
     */
    public void setTarget(int x, int y) {
        this.targetX = x;
        this.targetY = y;
        this.position.set(x, y, 0.0f);
        this.bounds.setPosition(this.position.x, this.position.y);
    }

    /**
     * Leaves the position where it is, so update() eases toward the new point.
     */
    public void setTargetOnly(int x, int y) {
        this.targetX = x;
        this.targetY = y;
    }
}
