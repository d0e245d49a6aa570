/**
 * Drives a carrier sprite through a numbered state machine that holds and releases the player.
 * Kind 0 starts in state 0, parks at the right open edge of a row and launches the player. Other
 * kinds start in state 4, wait below the player, grab it, carry it, then park and launch the same
 * way. steer() sets accelerations per state, and update() integrates them except in states 3 and
 * 5, which defer to Mover.update(). render() both draws the timed animations and performs their
 * timed state changes. Each time stamp counts as active only while nonzero and is measured against
 * age.
 */
public class Runner2 extends Mover {
    /**
     * Age at which the parked runner reached hover height; while positive, render() plays the
     * release animation and hands the player back 1500 age units later.
     */
    public int launchTime;
    /**
     * Age at which the player was caught in state 6; render() moves state 7 to 8 once 1000 age
     * units have passed.
     */
    public int catchTime;
    /**
     * Distance in pixels from the top of the clip area at which the runner hovers before
     * launching; see states 0 and 1.
     */
    public int hoverOffset;
    /**
     * Step of the state machine: 0 align, 1 reach hover height, 2 wait for launch, 3 after launch,
     * 4 wait below player, 5 chase, 6 hold grab, 7 carry, 8 carry then realign.
     */
    public int state;
    /**
     * 0 takes the launch-only path; 1 to 3 also refill smoke, oil or missiles on launch; render()
     * draws bonusFrames[kind + 2], so kind must keep that index in range.
     */
    public int kind;
    /**
     * Age at which a grab was lost; while set it blocks new grabs in state 5, and render() clears
     * it after 500 units.
     */
    public int stunTime;
    /**
     * Age at which the player came within reach in state 5; after 500 units render() switches to
     * state 6.
     */
    public int grabTime;

    /**
     * The hitbox is one tile wide and two tiles tall; kind 0 begins aligning at once, any other
     * kind begins by waiting in state 4.
     */
    public Runner2(int kind) {
        super(new Rect(0, 0, Assets.tileSize, Assets.tileSize * 2));
        this.hoverOffset = 80;
        this.launchTime = 0;
        this.catchTime = 0;
        this.kind = kind;
        this.stunTime = 0;
        this.grabTime = 0;
        if (kind == 0) {
            this.state = 0;
        } else {
            this.state = 4;
        }
    }

    @Override
    public void steer() {
        switch (this.state) {
            // Entered only from render() after a carry in state 7.
            case 8:
                Game.player.position.originY = this.position.originY;
                // keeps the player attached, then realigns like state 0
            case 0: {
                // Cleared every tick so no launch timer can fire until state 1 sets a new one.
                this.launchTime = 0;
                // The row is taken for the point 40 pixels lower than the runner, since originY
                // grows upward.
                int rowIndex = Game.rowForY(FixedMath.toInt(this.position.originY) - 40);
                byte[] row = CodeTables.rows[rowIndex];
                // scan from the right for the first open cell
                int edge = 14;
                // The scan stops at index 0 even when that cell is filled, so a full row yields
                // edge 0; rows need at least 15 cells.
                while (row[edge] != 0 && edge > 0) {
                    edge--;
                }
                // Centres a tile on the right boundary of the open cell: with edge 14 the target
                // is 15 tile widths minus half a tile.
                int targetX = ((edge + 1) * Game.tileWidth) - (Assets.tileSize >> 1);
                int offsetX = FixedMath.toInt(this.position.originX) - targetX;
                // While aligning, vertical speed is nudged by one unit per tick toward
                // Mover.ceiling.
                if (this.velocity.originY > Mover.ceiling) {
                    this.acceleration.originY = FixedMath.toFixed(-1);
                } else {
                    this.acceleration.originY = FixedMath.toFixed(1);
                }
                // Left of the target by more than 1 pixel it drifts right; otherwise it snaps.
                if (offsetX < -1) {
                    this.acceleration.originX = 0;
                    // Half a unit is added every tick, so the approach speeds up until
                    // applyPhysics() clamps it to maxSpeed.
                    this.velocity.originX += FixedMath.toFixed(1) >> 1;
                } else {
                    // An offset of -1 or more, including a runner right of the target, snaps
                    // straight to targetX.
                    this.velocity.originX = 0;
                    this.position.originX = FixedMath.toFixed(targetX);
                    // Positive means the runner's screen Y is below the hover line, so it moves up
                    // at 2 per tick; negative moves it down; exactly zero keeps the current
                    // vertical speed.
                    if (((GraphicsUtil.clipHeight - FixedMath.toInt(this.position.originY)) + Game.cameraY) - this.hoverOffset > 0) {
                        this.velocity.originY = FixedMath.toFixed(2);
                    } else if (((GraphicsUtil.clipHeight - FixedMath.toInt(this.position.originY)) + Game.cameraY) - this.hoverOffset < 0) {
                        this.velocity.originY = FixedMath.toFixed(-2);
                    }
                    this.acceleration.originX = 0;
                    this.acceleration.originY = 0;
                    this.state = 1;
                }
                break;
            }
            case 1:
                // Horizontal motion is frozen here, and update() also zeroes horizontal
                // acceleration in states 1 and 2.
                this.velocity.originX = 0;
                // Within 4 pixels of the hover line the runner snaps onto it; the 7-pixel window
                // is wider than the 2-pixel step set in state 0.
                if (Math.abs((GraphicsUtil.clipHeight - FixedMath.toInt(this.position.originY)) + Game.cameraY - this.hoverOffset) < 4) {
                    this.position.originY = FixedMath.toFixed(GraphicsUtil.clipHeight - this.hoverOffset + Game.cameraY);
                    this.velocity.originY = 0;
                    // Starts the release animation in render(), which launches the player 1500 age
                    // units later while the state is still 2.
                    this.launchTime = this.age;
                    this.state = 2;
                }
                break;
            case 3:
                // After launch, steering is left to Mover with a sight offset of 10.
                this.sightOffset = 10;
                super.steer();
                break;
            case 4:
                // originY grows upward, so this waits until the runner is below the player.
                if (this.position.originY < Game.player.position.originY) {
                    // A positive sight offset makes steerTowardPlayer() aim at the right open edge
                    // of the row.
                    this.sightOffset = 20;
                    this.state = 5;
                    break;
                }
                this.velocity.originX = 0;
                this.velocity.originY = 0;
                this.acceleration.originX = 0;
                this.acceleration.originY = 0;
                break;
            case 5: {
                steerTowardPlayer();
                int dx = FixedMath.toInt(this.position.originX - Game.player.position.originX);
                int dy = FixedMath.toInt(this.position.originY - Game.player.position.originY);
                // Reach means horizontally within 9 pixels and 11 to 59 pixels above the player; a
                // pending grab or stun blocks a new one.
                if (dx > -10 && dx < 10 && dy > 10 && dy < 60 && this.grabTime == 0 && this.stunTime == 0) {
                    this.grabTime = this.age;
                }
                break;
            }
            case 6: {
                // After render() has held the grab for 500 units, the grab is kept only while the
                // player stays in the same window.
                steerTowardPlayer();
                int dx = FixedMath.toInt(this.position.originX - Game.player.position.originX);
                int dy = FixedMath.toInt(this.position.originY - Game.player.position.originY);
                if (dx > -10 && dx < 10 && dy > 10 && dy < 60) {
                    // If the player is in reach but isFlying2() is false, the state stays 6 and
                    // the check repeats next tick.
                    if (Game.player.isFlying2()) {
                        // The player leaves the sprite list for the carry and is added back at
                        // launch in render().
                        Game.sprites.remove(Game.player);
                        this.grabTime = 0;
                        this.catchTime = this.age;
                        // The runner takes over the player's vertical speed at the moment of the
                        // catch.
                        this.velocity.originY = Game.player.velocity.originY;
                        this.state = 7;
                    }
                    break;
                }
                // Leaving the window cancels the grab and starts a 500-unit stun that blocks a new
                // grab in state 5.
                this.grabTime = 0;
                this.stunTime = this.age;
                this.state = 5;
                break;
            }
            case 7:
                // The player's height follows the runner while render() plays the 1000-unit catch
                // animation.
                Game.player.position.originY = this.position.originY;
                super.steer();
                break;
            default:
                break;
        }
    }

    /**
     * Sets accelerations for the chase states 5 and 6: a vertical rule relative to the player plus
     * a horizontal pull toward an open edge of the next row.
     */
    public void steerTowardPlayer() {
        // More than 40 pixels above the player, velocity.originY is held near 5 and the runner drifts
        // toward the player at speed 1. Otherwise it rises at 2 per tick, capped by getRange().
        if (FixedMath.toInt(this.position.originY - Game.player.position.originY) > 40) {
            if (this.velocity.originY < FixedMath.toFixed(5)) {
                this.acceleration.originY = FixedMath.toFixed(1);
            } else {
                this.acceleration.originY = FixedMath.toFixed(-1);
            }
            if (this.position.originX < Game.player.position.originX) {
                this.velocity.originX = FixedMath.toFixed(1);
            } else {
                this.velocity.originX = FixedMath.toFixed(-1);
            }
            this.acceleration.originX = 0;
        } else {
            this.acceleration.originY = FixedMath.toFixed(2);
        }
        // The next row index wraps to 0 past the last table row.
        byte[] row = CodeTables.rows[(Game.rowForY(FixedMath.toInt(this.position.originY)) + 1) % CodeTables.rows.length];
        int rightEdge = 14;
        // Same right-edge scan as state 0; a full row stops at index 0.
        while (row[rightEdge] != 0 && rightEdge > 0) {
            rightEdge--;
        }
        int rightX = ((rightEdge + 1) * Game.tileWidth) - (Assets.tileSize >> 1);
        int leftEdge = 0;
        // Finds the first open cell from index 0, stopping at 14 if all are filled; leftX lies one
        // cell left of it, less half a tile.
        while (row[leftEdge] != 0 && leftEdge < 14) {
            leftEdge++;
        }
        int leftX = ((leftEdge - 1) * Game.tileWidth) - (Assets.tileSize >> 1);
        int x = FixedMath.toInt(this.position.originX);

        // A negative sightOffset aims at leftX, otherwise at rightX. With sightOffset 20 and x at
        // rightX, offset is 20, so the runner is pushed left until x is 10 to 30 pixels left of
        // rightX.
        int offset = sightOffset < 0 ? x - leftX + sightOffset : x - rightX + sightOffset;

        // Inside the ±10 dead band, acceleration.originX keeps the value set above or from the
        // previous tick.
        if (offset < -10) {
            this.acceleration.originX = FixedMath.toFixed(1);
        } else if (offset > 10) {
            this.acceleration.originX = FixedMath.toFixed(-1);
        }
    }

    @Override
    public int getRange() {
        // This is the upper cap on velocity.originY used in applyPhysics(). There is no lower cap.
        switch (this.state) {
            // State 3 uses a fixed cap of 5 units, state 8 the plain ceiling, and every other
            // state 3 units above it.
            case 3:
                return FixedMath.toFixed(5);
            case 8:
                return Mover.ceiling;
            default:
                return Mover.ceiling + FixedMath.toFixed(3);
        }
    }

    @Override
    public void update() {
        // For kind 0 in phase 1, the runner is removed once the player is at least 40 pixels above
        // it; execution continues, so this tick still moves it.
        if (this.kind == 0 && GameScreen2.phase == 1 && FixedMath.toInt(Game.player.position.originY) - FixedMath.toInt(this.position.originY) >= 40) {
            remove();
        }
        // States 3 and 5 use Mover's own update instead of the integration below.
        if (this.state == 5 || this.state == 3) {
            super.update();
            return;
        }
        steer();
        // age drives every timer compared in render().
        this.age += MenuScreen.displayTime;
        // While approaching hover height or waiting for launch, horizontal acceleration is cleared
        // so the runner stays at targetX.
        if (this.state == 1 || this.state == 2) {
            this.acceleration.originX = 0;
        }
        // Velocity is updated and clamped before it moves the position, so one tick never moves
        // farther than the caps allow.
        this.velocity.originX += this.acceleration.originX;
        this.velocity.originY += this.acceleration.originY;
        applyPhysics();
        this.position.originX += this.velocity.originX;
        this.position.originY += this.velocity.originY;
        // Hitting either side clamps the position and drops only velocity heading outward.
        if (this.position.originX < 0) {
            if (this.velocity.originX < 0) {
                this.velocity.originX = 0;
            }
            this.position.originX = 0;
        }
        // The right limit is the clip width minus one tile width.
        int maxX = FixedMath.toFixed(GraphicsUtil.clipWidth - Game.tileWidth);
        if (this.position.originX > maxX) {
            if (this.velocity.originX > 0) {
                this.velocity.originX = 0;
            }
            this.position.originX = maxX;
        }
    }

    @Override
    public void applyPhysics() {
        // A removed runner skips clamping.
        if (!this.removed) {
            this.velocity.originX = Math.max(-Mover.maxSpeed, this.velocity.originX);
            this.velocity.originX = Math.min(Mover.maxSpeed, this.velocity.originX);
            // getRange() depends on state, so the cap changes with each state change.
            this.velocity.originY = Math.min(getRange(), this.velocity.originY);
        }
    }

    @Override
    public void render() {
        // A removed runner draws only its death animation.
        if (this.removed) {
            drawDeath();
            return;
        }
        int screenX = FixedMath.toInt(this.position.originX);
        // Screen Y flips the upward-growing originY and adds the camera offset.
        int screenY = (GraphicsUtil.clipHeight - FixedMath.toInt(this.position.originY)) + Game.cameraY;
        // Release animation in three 500-unit phases: a frame slides from one tile to two tiles
        // below the body, then a two-tile base slides from 8 pixels to 8 pixels plus two tiles,
        // then the frame slides back to one tile.
        if (this.launchTime > 0) {
            int elapsed = this.age - this.launchTime;
            if (elapsed > 1500) {
                // Past 1500 units the player is restarted 2.5 tiles below the runner's origin and
                // given its kind's refill; this happens in render(), so it waits for a draw.
                if (this.state == 2) {
                    Game.sprites.add(Game.player);
                    Game.player.startLevel(this.position.originX, this.position.originY - FixedMath.toFixed((Assets.tileSize * 40) / 16));
                    this.launchTime = 0;
                    this.state = 3;
                    Game.alertOn = false;
                    // Kind 0 matches no case and refills nothing.
                    switch (this.kind) {
                        case 1:
                            GameScreen2.smokeLeft = 3;
                            break;
                        case 2:
                            GameScreen2.oilLeft = 50;
                            break;
                        case 3:
                            GameScreen2.missilesLeft = 3;
                            break;
                    }
                }
            } else if (elapsed > 1000) {
                Point frame = Assets.bonusFrames[1];
                GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY + ((Assets.tileSize * (2000 - elapsed)) / 500), frame.originX, frame.originY, Assets.tileSize, Assets.tileSize, 0);
                Point base = Assets.frame0;
                int baseOffset = 8 + (Assets.tileSize * 2);
                GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY + baseOffset, base.originX, base.originY, Assets.tileSize, Assets.tileSize, 0);
                GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY + baseOffset + Assets.tileSize, Assets.tileSize + base.originX, base.originY, Assets.tileSize, Assets.tileSize, 0);
            } else if (elapsed > 500) {
                Point frame = Assets.bonusFrames[1];
                GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY + (Assets.tileSize * 2), frame.originX, frame.originY, Assets.tileSize, Assets.tileSize, 0);
                Point base = Assets.frame0;
                int baseOffset = 8 + ((Assets.tileSize * (elapsed - 500)) / 250);
                GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY + baseOffset, base.originX, base.originY, Assets.tileSize, Assets.tileSize, 0);
                GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY + baseOffset + Assets.tileSize, Assets.tileSize + base.originX, base.originY, Assets.tileSize, Assets.tileSize, 0);
            } else {
                Point frame = Assets.bonusFrames[1];
                GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY + ((Assets.tileSize * (elapsed + 500)) / 500), frame.originX, frame.originY, Assets.tileSize, Assets.tileSize, 0);
            }
        }
        // Plays the release in reverse: the base closes from 8 pixels plus 2.5 tiles to 8 pixels,
        // then the frame rises from two tiles to one; after 1000 units, state 7 becomes 8.
        if (this.catchTime > 0) {
            int elapsed = this.age - this.catchTime;
            if (elapsed > 1000) {
                if (this.state == 7) {
                    this.catchTime = 0;
                    this.state = 8;
                }
            } else if (elapsed > 500) {
                Point frame = Assets.bonusFrames[1];
                GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY + ((Assets.tileSize * (1500 - elapsed)) / 500), frame.originX, frame.originY, Assets.tileSize, Assets.tileSize, 0);
            } else {
                Point frame = Assets.bonusFrames[1];
                GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY + (Assets.tileSize * 2), frame.originX, frame.originY, Assets.tileSize, Assets.tileSize, 0);
                Point base = Assets.frame0;
                int baseOffset = 8 + ((Assets.tileSize * (500 - elapsed)) / 200);
                GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY + baseOffset, base.originX, base.originY, Assets.tileSize, Assets.tileSize, 0);
                GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY + baseOffset + Assets.tileSize, Assets.tileSize + base.originX, base.originY, Assets.tileSize, Assets.tileSize, 0);
            }
        }
        if (this.stunTime > 0) {
            int elapsed = this.age - this.stunTime;
            // The stun frame moves from two tiles below the body back to one over 500 units, then
            // the stun clears.
            if (elapsed > 500) {
                this.stunTime = 0;
            } else {
                Point frame = Assets.bonusFrames[1];
                GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY + ((Assets.tileSize * (1000 - elapsed)) / 500), frame.originX, frame.originY, Assets.tileSize, Assets.tileSize, 0);
            }
        }
        if (this.grabTime > 0) {
            int elapsed = this.age - this.grabTime;
            Point frame = Assets.bonusFrames[1];
            int offset;
            // After 500 units the frame holds at two tiles, and the state is forced to 6 on every
            // draw until steer() clears grabTime.
            if (elapsed > 500) {
                offset = Assets.tileSize * 2;
                this.state = 6;
            } else {
                offset = (Assets.tileSize * (elapsed + 500)) / 500;
            }
            GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY + offset, frame.originX, frame.originY, Assets.tileSize, Assets.tileSize, 0);
        }
        // Drawn last so it covers the animation frames: bonusFrames[0] at the origin and
        // bonusFrames[kind + 2] one tile lower.
        Point body = Assets.bonusFrames[0];
        GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY, body.originX, body.originY, Assets.tileSize, Assets.tileSize, 0);
        Point kindFrame = Assets.bonusFrames[this.kind + 2];
        GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY + Assets.tileSize, kindFrame.originX, kindFrame.originY, Assets.tileSize, Assets.tileSize, 0);
    }

    @Override
    public void markDead() {
        // Only a runner chasing in state 5 can be marked dead; other states ignore the call, and
        // activeTicks is reset to 0.
        if (!this.removed && this.state == 5) {
            this.removed = true;
            this.activeTicks = 0;
        }
    }

    @Override
    public boolean isSolid() {
        return true;
    }
}
