/**
 * An enemy mover that steers each tick from the player's position and the hunter's shared charge.
 * When within 4 units vertically it closes on Game.player horizontally. Vertical pursuit happens
 * only while GameScreen2.charge is nonzero; otherwise vertical acceleration resets to
 * Mover.wobble. It then reads the tile row after its current one, finds the open span's edges, and
 * nudges horizontal acceleration so that position plus sightOffset sits on the chosen edge.
 * markDead sets falling once and credits 150 distance through GameScreen2.addDistance.
 */
public class ChaserSprite extends Mover {
    public int state = 0;

    /**
     * Constructs a chaser AI sprite with physics integration.
     */
    public ChaserSprite() {
        super(new Rect(1, 0, Assets.tileSize - 2, Assets.tileSize + 4));
        baseY = FixedMath.toFixed(3);
    }

    /**
     * Custom steering logic for the chaser AI.
     * The chaser pursues the player by matching horizontal position
     * and vertical height within defined thresholds.
     */
    public void steer() {
        state = 0;
        // The fixed-point difference is converted before taking the absolute value, so yDelta is
        // in whole units.
        int yDelta = Math.abs(FixedMath.toInt(position.originY - Game.player.position.originY));
        int farThreshold = 7 * Assets.tileSize;
        int nearThreshold = 5 * Assets.tileSize;
        // Acceleration grows by maxSpeed shifted left 8 while velocity grows by maxSpeed itself.
        // For example, maxSpeed 3 adds 768 to acceleration and 3 to velocity.
        if (yDelta <= 4) {
            if (position.originX < Game.player.position.originX) {
                acceleration.originX += Mover.maxSpeed << 8;
                velocity.originX += Mover.maxSpeed;
            } else {
                acceleration.originX -= Mover.maxSpeed << 8;
                velocity.originX -= Mover.maxSpeed;
            }
        }
        // A larger originY is higher on screen, since drawing uses clipHeight minus originY. State
        // 1 means the chaser is above and within 7 tiles, and it lowers its acceleration. State 2
        // means it is at or below the player and within 5 tiles, and its acceleration is set to
        // toFixed(2).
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
        // State 0 means neither vertical branch fired, so any vertical acceleration built earlier
        // is replaced by Mover.wobble.
        if (state == 0) {
            acceleration.originY = Mover.wobble;
        }
        // The modulo wraps the last row back to row 0, so the lookup never runs past
        // CodeTables.rows.
        int nextRow = (Game.rowForY(FixedMath.toInt(position.originY)) + 1) % CodeTables.rows.length;
        byte[] row = CodeTables.rows[nextRow];
        // Scans left from column 14 to the first zero cell. It stops at column 0 even if that cell
        // is nonzero.
        int rightEdge = 14;
        while (row[rightEdge] != 0) {
            if (rightEdge > 0) rightEdge--;
            else break;
        }
        // The edge is the right side of that column minus half a tile. For example, with rightEdge
        // 10, tileWidth 16 and tileSize 16, rightX is 11*16-8 = 168.
        int rightX = (rightEdge + 1) * Game.tileWidth - (Assets.tileSize >> 1);
        int leftEdge = 0;
        while (row[leftEdge] != 0) {
            if (leftEdge < 14) leftEdge++;
            else break;
        }
        // If column 0 is already zero, leftEdge becomes -1 and leftX is negative.
        leftEdge--;
        int leftX = leftEdge * Game.tileWidth - (Assets.tileSize >> 1);
        int offset;
        // The sign of sightOffset chooses which edge to hold against.
        if (sightOffset < 0)
            offset = FixedMath.toInt(position.originX) - leftX + sightOffset;
        else
            offset = FixedMath.toInt(position.originX) - rightX + sightOffset;
        // A dead zone of one unit on each side stops constant correction. An offset of -3 adds one
        // fixed unit of acceleration, and 0 adds nothing.
        if (offset < -1)
            acceleration.originX = (acceleration.originX + FixedMath.toFixed(1));
        else if (offset > 1)
            acceleration.originX = (acceleration.originX - FixedMath.toFixed(1));
        // stunTimer counts down by the frame's displayTime. Mode 1 removes a quarter of the
        // vertical velocity and subtracts the remainder from acceleration; velocity 400 becomes
        // 300 and acceleration drops by 300. Mode 2 only damps.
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
        return Assets.pipeOrigin;
    }

    public Point getWalkFrame() {
        return Assets.coinOrigin;
    }

    public void render() {
        super.render();
    }

    /**
     * The falling guard makes repeated calls credit the 150 distance only once.
     */
    public void markDead() {
        if (falling) return;
        falling = true;
        activeTicks = 0;
        GameScreen2.addDistance(150);
    }

    /**
     * Reports jumping on every call, whatever the state.
     */
    public boolean isJumping() {
        return true;
    }
}
