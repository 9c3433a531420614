package com.ralbelix.droppop.board;

import c.a.a.q.l;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.f;
import com.badlogic.gdx.math.g;
import com.ralbelix.droppop.DropPopGame;

/**
 * Sprite that eases toward a target, reacts to a press and release inside its bounds, and can
 * pulse in size around its origin.
 */
public class CubeSprite {
    private l region;
    private l pressedRegion;
    private f bounds;
    private g position;
    private g velocity;
    private g pulseVelocity;
    private g direction;
    private boolean touchReleased;
    private boolean touchPending;
    public boolean dropped;
    public boolean flipped;
    private boolean pulsing;
    private boolean growing;
    private int originX;
    private int originY;
    private float scale;
    private int targetX;
    private int targetY;
    int type;

    public CubeSprite(int type, l region, l pressedRegion, int originX, int originY, boolean pulsing) {
        this.touchReleased = true;
        this.touchPending = false;
        this.dropped = false;
        this.flipped = false;
        this.pulsing = false;
        this.growing = true;
        this.originX = 0;
        this.originY = 0;
        this.scale = 1.0f;
        this.originX = originX;
        this.originY = originY;
        this.bounds = new f(originX, originY, region.o(), region.n());
        this.position = new g((float) originX, (float) originY, 0.0f);
        this.region = region;
        this.pressedRegion = pressedRegion;
        this.type = type;
        this.pulsing = pulsing;
        this.targetX = this.originX;
        this.targetY = this.originY;
        this.velocity = new g(0.0f, 0.0f, 0.0f);
        this.pulseVelocity = new g(0.0f, 0.0f, 0.0f);
        this.direction = new g(0.0f, 0.0f, 0.0f);
    }

    public void update(float deltaTime) {
        if (!Gdx.input.isTouched()) {
            this.touchReleased = false;
        }
        // A touch outside the bounds cancels a pending press and sets touchReleased. That stays
        // set until the touch ends, so sliding in from outside never starts a press.
        if (Gdx.input.isTouched() && !this.bounds.a(DropPopGame.touchPos.a, DropPopGame.touchPos.b)) {
            this.touchPending = false;
            this.touchReleased = true;
        }
        // A press that began inside the bounds counts once it is released
        if (Gdx.input.isTouched() && this.bounds.a(DropPopGame.touchPos.a, DropPopGame.touchPos.b) && !this.touchReleased) {
            this.touchPending = true;
        } else if (this.touchPending) {
            this.touchPending = false;
            // dropped is only ever set, never cleared, in this class; flipped toggles once per
            // completed press.
            this.dropped = true;
            this.flipped = !this.flipped;
        }
        // Ease toward the target, slowing down when the direction flips
        if (this.position.a != this.targetX || this.position.b != this.targetY) {
            // direction starts at zero, so the first move also takes this branch. Velocity is
            // quartered whenever the target side changes, which damps overshoot.
            if (this.direction.a != StrictMath.signum((float) (this.targetX - this.position.a))) {
                this.direction.a = this.direction.a * -1.0f;
                this.velocity.a = this.velocity.a / 4.0f;
            }
            if (this.direction.b != StrictMath.signum((float) (this.targetY - this.position.b))) {
                this.direction.b = this.direction.b * -1.0f;
                this.velocity.b = this.velocity.b / 4.0f;
            }
            this.velocity.a((float) this.targetX - this.position.a, (float) this.targetY - this.position.b, 0.0f);
            this.direction.c(StrictMath.signum((float) (this.targetX - this.position.a)), StrictMath.signum((float) (this.targetY - this.position.b)), 0.0f);
            this.velocity.a(deltaTime);
            this.position.a(this.velocity.a, this.velocity.b, 0.0f);
            this.bounds.b(this.position.a, this.position.b);
            // This 1/deltaTime factor undoes the deltaTime factor above. A deltaTime of 0 makes it
            // infinite, and a resulting NaN position is reset below.
            this.velocity.a(1.0f / deltaTime);
            if (Float.isNaN(this.position.a) || Float.isNaN(this.position.b)) {
                this.velocity.c(0.0f, 0.0f, 0.0f);
                // Recovery snaps straight onto the target.
                this.setTarget(this.targetX, this.targetY);
            }
        }
        if (this.pulsing) {
            if (!Gdx.input.isTouched()) {
                // The bounds are checked before the step, so scale can pass 1.2 or drop below 1.0
                // by one step before reversing.
                if (this.growing && this.scale >= 1.2f) {
                    this.growing = false;
                }
                if (!this.growing && this.scale <= 1.0f) {
                    this.growing = true;
                }
                this.pulseVelocity.c(0.1f, 0.0f, 0.0f);
                this.pulseVelocity.a(deltaTime);
                if (this.growing) {
                    this.scale += this.pulseVelocity.a;
                } else {
                    this.scale -= this.pulseVelocity.a;
                }
                // Recentres the scaled region on the origin: a region dimension of 100 at scale
                // 1.2 gives an offset of 10. Position is rebuilt from the origin each update, so a
                // pulsing sprite does not stay at its target.
                this.position.c((float) this.originX - (this.scale - 1.0f) * this.region.o() / 2.0f, (float) this.originY - (this.scale - 1.0f) * this.region.n() / 2.0f, 0.0f);
                this.bounds.b(this.position.a, this.position.b);
                this.pulseVelocity.a(1.0f / deltaTime);
            } else {
                // While touched, scale holds still but position is still recentred.
                this.position.c((float) this.originX - (this.scale - 1.0f) * this.region.o() / 2.0f, (float) this.originY - (this.scale - 1.0f) * this.region.n() / 2.0f, 0.0f);
                this.bounds.b(this.position.a, this.position.b);
            }
        }
    }

    public void draw(b_2 batch) {
        // Type 0 shows the pressed region only while held, and type 1 keeps it while flipped.
        // Other types never use it.
        if ((this.type == 0 && this.touchPending) || (this.type == 1 && this.flipped)) {
            batch.a(this.pressedRegion, this.position.a, this.position.b, this.pressedRegion.o() * this.scale, this.pressedRegion.n() * this.scale);
        } else {
            batch.a(this.region, this.position.a, this.position.b, this.region.o() * this.scale, this.region.n() * this.scale);
        }
    }

    /**
     * Snaps immediately; setTargetOnly leaves position alone so update eases there instead.
     */
    public void setTarget(int x, int y) {
        this.targetX = x;
        this.targetY = y;
        this.position.c((float) x, (float) y, 0.0f);
        this.bounds.b(this.position.a, this.position.b);
    }

    public void setTargetOnly(int x, int y) {
        this.targetX = x;
        this.targetY = y;
    }
}
