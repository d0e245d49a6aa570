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
        int _yDelta = Math.abs(FixedMath.toInt(position.originY - Game.gameScreen.position.originY));
        int _farThreshold = 7 * Assets.tileSize;
        int _nearThreshold = 5 * Assets.tileSize;
        // Horizontal chase happens only within 8 px vertically, adding both acceleration and
        // direct speed toward the player.
        if (_yDelta <= 8) {
            if (position.originX < Game.gameScreen.position.originX) {
                acceleration.originX += Mover.maxSpeed << 8;
                velocity.originX += Mover.maxSpeed;
            } else {
                acceleration.originX -= Mover.maxSpeed << 8;
                velocity.originX -= Mover.maxSpeed;
            }
        }
        // Vertical pursuit happens only while the hunter has charge. The sprite gets a slight
        // downward pull when above the player within 7 tiles, and a fixed vertical acceleration
        // when below within 5 tiles.
        if (GameScreen2.charge != 0) {
            if (FixedMath.toInt(position.originY) > FixedMath.toInt(Game.gameScreen.position.originY)) {
                if (FixedMath.toInt(position.originY) - FixedMath.toInt(Game.gameScreen.position.originY) <= _farThreshold) {
                    state = 1;
                    acceleration.originY -= FixedMath.toFixed(1) >> 14;
                }
            } else if (FixedMath.toInt(position.originY) <= FixedMath.toInt(Game.gameScreen.position.originY)) {
                if (FixedMath.toInt(Game.gameScreen.position.originY) - FixedMath.toInt(position.originY) <= _nearThreshold) {
                    state = 2;
                    acceleration.originY = FixedMath.toFixed(2);
                }
            }
        }
        // With neither range met, the vertical acceleration becomes Mover.wobble.
        if (state == 0) {
            acceleration.originY = Mover.wobble;
        }
        // Uses the next row, wrapping to the first row past the end of the table.
        int _row = (Game.rowForY(FixedMath.toInt(position.originY)) + 1) % CodeTables.rows.length;
        byte[] _rowArray = CodeTables.rows[_row];
        int _col = 14;
        // Finds the first empty cell scanning left from column 14, or stops at 0.
        while (_rowArray[_col] != 0) {
            if (_col > 0) _col--;
            else break;
        }
        int _edgeRight = (_col + 1) * Game.tileWidth - (Assets.tileSize >> 1);
        int _scan = 0;
        while (_rowArray[_scan] != 0) {
            if (_scan < 14) _scan++;
            else break;
        }
        // This is the last filled column from the left, or -1 when column 0 is empty.
        int _edgeLeft = _scan - 1;
        int _leftX = _edgeLeft * Game.tileWidth - (Assets.tileSize >> 1);
        int _xRight;
        // The sign of sightOffset selects the edge. Offsets within 1 px are left alone; larger
        // ones add a 1.0 push back toward it.
        if (sightOffset < 0)
            _xRight = FixedMath.toInt(position.originX) - _leftX + sightOffset;
        else
            _xRight = FixedMath.toInt(position.originX) - _edgeRight + sightOffset;
        if (_xRight < -1)
            acceleration.originX = (acceleration.originX + FixedMath.toFixed(1));
        else if (_xRight > 1)
            acceleration.originX = (acceleration.originX - FixedMath.toFixed(1));
        // While stunned, mode 1 sheds a quarter of vertical speed and subtracts the rest from
        // acceleration, for example 400 becomes 300. Mode 2 only sheds the quarter.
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
        // While alive, the same frame is drawn a quarter tile down on each side. The right copy is
        // drawn plain, and the left copy through transform 1.
        if (!falling) {
            int _leftX = FixedMath.toInt(position.originX);
            int _topY = GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) - Game.cameraY);
            Point _lightRight = Assets.cloudOrigin;
            GraphicsUtil.drawClippedRenderer(Game.spriteSheet, _leftX + Assets.tileSize - 1, _topY + (Assets.tileSize >> 2), _lightRight.originX, _lightRight.originY, Assets.tileSize, Assets.tileSize);
            GraphicsUtil.drawTransformed(Game.spriteSheet, _leftX - Assets.tileSize + 2, _topY + (Assets.tileSize >> 2), _lightRight.originX, _lightRight.originY, Assets.tileSize, Assets.tileSize, 1);
        }
    }

    public void markDead() {
        // Awards 150 distance at most once per death.
        if (falling) return;
        falling = true;
        activeTicks = 0;
        GameScreen2.addDistance(150);
    }

    public boolean isShootable() {
        return true;
    }
}
