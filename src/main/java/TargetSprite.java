/**
 * An enemy mover that steers each tick from the player's position and the hunter's shared charge.
 * Within 8 units vertically it closes on Game.player horizontally. While GameScreen2.charge is
 * nonzero it pursues vertically, and otherwise it falls back to Mover.wobble. It then holds
 * position plus sightOffset against an edge of the open span in the next tile row. render draws
 * the inherited sprite and, while it is alive, two cloudOrigin tiles on either side. markDead sets
 * falling once and credits 150 distance.
 */
public class TargetSprite extends Mover {
    public int state = 0;

    /**
     * Constructs a target/hostile enemy AI sprite.
     */
    public TargetSprite() {
        super(new Rect(1, 0, Assets.tileSize - 2, Assets.tileSize + 4));
        baseY = FixedMath.toFixed(3);
    }

    /**
     * Custom steering logic for the target AI.
     * Matches horizontal position and vertical height within thresholds.
     */
    public void steer() {
        state = 0;
        // The vertical gap in whole units, tested against the 8-unit pursuit window.
        int yDelta = Math.abs(FixedMath.toInt(position.originY - Game.player.position.originY));
        int farThreshold = 7 * Assets.tileSize;
        int nearThreshold = 5 * Assets.tileSize;
        if (yDelta <= 8) {
            if (position.originX < Game.player.position.originX) {
                // The horizontal pull adds maxSpeed shifted left 8 to acceleration and maxSpeed to
                // velocity. For example, maxSpeed 4 gives 1024 and 4.
                acceleration.originX += Mover.maxSpeed << 8;
                velocity.originX += Mover.maxSpeed;
            } else {
                acceleration.originX -= Mover.maxSpeed << 8;
                velocity.originX -= Mover.maxSpeed;
            }
        }
        // Runs only while the hunter's charge is nonzero. Above the player within 7 tiles the
        // sprite lowers its acceleration (state 1). At or below within 5 tiles its acceleration is
        // set to toFixed(2) (state 2).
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
        // When neither branch set a state, Mover.wobble replaces vertical acceleration.
        if (state == 0) {
            acceleration.originY = Mover.wobble;
        }
        // The row after the current one, wrapped to row 0 past the end of the table.
        int nextRow = (Game.rowForY(FixedMath.toInt(position.originY)) + 1) % CodeTables.rows.length;
        byte[] row = CodeTables.rows[nextRow];
        // The first zero cell scanning left from column 14, or column 0 if there is none.
        int rightEdge = 14;
        while (row[rightEdge] != 0) {
            if (rightEdge > 0) rightEdge--;
            else break;
        }
        // One column past the edge, less half a tile. For example, rightEdge 9, tileWidth 16 and
        // tileSize 16 give 10*16-8 = 152.
        int rightX = (rightEdge + 1) * Game.tileWidth - (Assets.tileSize >> 1);
        int leftEdge = 0;
        // The first zero cell scanning right from column 0, or column 14 if there is none.
        while (row[leftEdge] != 0) {
            if (leftEdge < 14) leftEdge++;
            else break;
        }
        // The column before the first open one, or -1 when column 0 is open.
        int leftWall = leftEdge - 1;
        int leftX = leftWall * Game.tileWidth - (Assets.tileSize >> 1);
        int offset;
        // sightOffset's sign picks the edge to hold, and its value shifts the target.
        if (sightOffset < 0)
            offset = FixedMath.toInt(position.originX) - leftX + sightOffset;
        else
            offset = FixedMath.toInt(position.originX) - rightX + sightOffset;
        // A one-unit dead zone each way. An offset of 5 subtracts one fixed unit, and 1 does
        // nothing.
        if (offset < -1)
            acceleration.originX = (acceleration.originX + FixedMath.toFixed(1));
        else if (offset > 1)
            acceleration.originX = (acceleration.originX - FixedMath.toFixed(1));
        // stunTimer drains by displayTime. Mode 1 cuts vertical velocity by a quarter and
        // subtracts the rest from acceleration, while mode 2 only cuts velocity.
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
        return Assets.brickOrigin;
    }

    public Point getWalkFrame() {
        return Assets.blockOrigin;
    }

    public void render() {
        super.render();
        // While alive, the sprite adds one cloudOrigin tile just right of itself through
        // drawClippedRenderer and one just left through drawTransformed with transform 1. Both are
        // a quarter tile lower than the sprite's top.
        if (!falling) {
            int leftX = FixedMath.toInt(position.originX);
            int topY = GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) - Game.cameraY);
            Point light = Assets.cloudOrigin;
            GraphicsUtil.drawClippedRenderer(Game.spriteSheet, leftX + Assets.tileSize - 1, topY + (Assets.tileSize >> 2), light.originX, light.originY, Assets.tileSize, Assets.tileSize);
            GraphicsUtil.drawTransformed(Game.spriteSheet, leftX - Assets.tileSize + 2, topY + (Assets.tileSize >> 2), light.originX, light.originY, Assets.tileSize, Assets.tileSize, 1);
        }
    }

    public void markDead() {
        // The falling guard credits the 150 distance once per death.
        if (falling) return;
        falling = true;
        activeTicks = 0;
        GameScreen2.addDistance(150);
    }

    /**
     * Reports shootable on every call.
     */
    public boolean isShootable() {
        return true;
    }
}
