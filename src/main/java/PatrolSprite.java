/**
 * An enemy mover that steers each tick from the player's position and the hunter's shared charge.
 * When within 8 units vertically it closes on Game.player horizontally. Vertical pursuit happens
 * only while GameScreen2.charge is nonzero, and otherwise vertical acceleration resets to
 * Mover.wobble. It then keeps position plus sightOffset on an edge of the open span in the next
 * tile row. markDead sets falling once and credits 150 distance.
 */
public class PatrolSprite extends Mover {
    public int state = 0;

    /**
     * Constructs an enemy ground patrol sprite with physics integration.
     */
    public PatrolSprite() {
        super(new Rect(1, 0, Assets.tileSize - 2, Assets.tileSize + 4));
    }

    /**
     * Custom steering logic for the patrol enemy.
     * Pursues the player horizontally and vertically when in range.
     */
    public void steer() {
        state = 0;
        // The fixed difference is converted to whole units before the absolute value, and the
        // 8-unit window decides whether horizontal pursuit happens.
        int yDelta = Math.abs(FixedMath.toInt(position.originY - Game.player.position.originY));
        int farThreshold = 7 * Assets.tileSize;
        int nearThreshold = 5 * Assets.tileSize;
        if (yDelta <= 8) {
            if (position.originX < Game.player.position.originX) {
                // Pursuit adds maxSpeed shifted left 8 to acceleration and adds maxSpeed to
                // velocity. maxSpeed 2 gives 512 and 2.
                acceleration.originX += Mover.maxSpeed << 8;
                velocity.originX += Mover.maxSpeed;
            } else {
                acceleration.originX -= Mover.maxSpeed << 8;
                velocity.originX -= Mover.maxSpeed;
            }
        }
        // Vertical pursuit needs a nonzero hunter charge. When above the player within 7 tiles,
        // the sprite lowers its acceleration (state 1). When at or below within 5 tiles, its
        // acceleration becomes toFixed(2) (state 2).
        if (GameScreen2.charge != 0) {
            if (FixedMath.toInt(position.originY) > FixedMath.toInt(Game.player.position.originY)) {
                if (FixedMath.toInt(position.originY) - FixedMath.toInt(Game.player.position.originY) <= farThreshold) {
                    state = 1;
                    acceleration.originY -= FixedMath.toFixed(1) >> 14;
                }
            } else if (FixedMath.toInt(position.originY) <= FixedMath.toInt(Game.player.position.originY)) {
                if (FixedMath.toInt(Game.player.position.originY) - FixedMath.toInt(position.originY) <= nearThreshold) {
                    state = 2;
                    acceleration.originY = FixedMath.toFixed(2);
                }
            }
        }
        // With no vertical branch taken, Mover.wobble overwrites vertical acceleration.
        if (state == 0) {
            acceleration.originY = Mover.wobble;
        }
        // The following row, wrapped by the modulo so the last row pairs with row 0.
        int nextRow = (Game.rowForY(FixedMath.toInt(position.originY)) + 1) % CodeTables.rows.length;
        byte[] row = CodeTables.rows[nextRow];
        // Walks left from column 14 to the first zero cell, stopping at column 0.
        int rightEdge = 14;
        while (row[rightEdge] != 0) {
            if (rightEdge > 0) rightEdge--;
            else break;
        }
        // The right edge minus half a tile. For example, rightEdge 12 with tileWidth 16 and
        // tileSize 16 gives 13*16-8 = 200.
        int rightX = (rightEdge + 1) * Game.tileWidth - (Assets.tileSize >> 1);
        int leftEdge = 0;
        // Walks right from column 0 to the first zero cell, stopping at column 14.
        while (row[leftEdge] != 0) {
            if (leftEdge < 14) leftEdge++;
            else break;
        }
        // The column before the first open one. This is -1 when column 0 is open, which makes
        // leftX negative.
        int leftWall = leftEdge - 1;
        int leftX = leftWall * Game.tileWidth - (Assets.tileSize >> 1);
        int offset;
        // Negative sightOffset aims at the left edge, and zero or positive aims at the right.
        if (sightOffset < 0)
            offset = FixedMath.toInt(position.originX) - leftX + sightOffset;
        else
            offset = FixedMath.toInt(position.originX) - rightX + sightOffset;
        // Offsets of -1, 0 and 1 cause no correction. Beyond that, one fixed unit is pushed back
        // toward the edge.
        if (offset < -1)
            acceleration.originX = (acceleration.originX + FixedMath.toFixed(1));
        else if (offset > 1)
            acceleration.originX = (acceleration.originX - FixedMath.toFixed(1));
        // stunTimer drains by displayTime. Mode 1 damps vertical velocity by a quarter and
        // subtracts the rest from acceleration, while mode 2 only damps.
        if (stunTimer > 0) {
            stunTimer -= MenuScreen.displayTime;
            if (turnMode == 1) {
                velocity.originY -= velocity.originY >> 2;
                acceleration.originY -= velocity.originY;
            } else if (turnMode == 2) {
                velocity.originY -= velocity.originY >> 2;
            }
        }
    }

    public Point getIdleFrame() {
        return Assets.frame2;
    }

    public Point getWalkFrame() {
        return Assets.frame3;
    }

    public void render() {
        super.render();
    }

    /**
     * Guarded by falling, so the 150 distance is credited once per death.
     */
    public void markDead() {
        if (falling) return;
        falling = true;
        activeTicks = 0;
        GameScreen2.addDistance(150);
    }

    /**
     * Reports movable on every call.
     */
    public boolean isMovable() {
        return true;
    }
}
