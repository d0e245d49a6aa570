/**
 * A steered sprite that drifts along a column of tile rows, reads the CodeTables cell under its
 * centre each update, and dies on cells coded 1 to 3. While alive, steer pulls it toward one edge
 * of the open cells in the next row, and velocity is damped each update; once falling, both axes
 * decay faster and drawDeath plays a four-frame animation before removal. applyPhysics clamps
 * speed between baseY and getRange, ties horizontal speed to vertical speed unless
 * GameScreen2.flying, and render picks a frame from the sign of horizontal velocity. Several
 * fields are static and shared by every Mover.
 */
public class Mover extends Sprite {
  public static final int jitterX = FixedMath.toFixed(3) >> 1;
  public static final int maxSpeed = FixedMath.toFixed(5);
  /**
   * Static and shared: changing it alters the upper vertical speed limit and the horizontal
   * scaling divisor for every Mover.
   */
  public static int ceiling = FixedMath.toFixed(Game.rowHeight / 2);
  public int baseY;
  public static final int turnThreshold = FixedMath.toFixed(5) >> 1;
  public static int wobble = 3 * (FixedMath.toFixed(2) >> 4);
  /**
   * Static fields such as bumped and currentTile are shared, so the last Mover to update or die
   * overwrites them for all others.
   */
  public static boolean moving;
  public int stunTimer = 0;
  public int activeTicks = 0;
  public static int currentTile;
  public int turnMode;
  public long deathStartTime;
  public static boolean bumped = false;
  public int sightOffset;

  public Mover(Rect bounds) {
    super(bounds);
    moving = false;
    stunTimer = 0;
    deathStartTime = 0L;
    baseY = 0;
    sightOffset = 20;
    type = 1;
  }

  public void remove() {
    // Guards against running the base removal twice, since update and drawDeath can both request
    // it in the same frame.
    if (removed) return;
    super.remove();
  }

  public void update() {
    if (falling) activeTicks += MenuScreen.displayTime;
    acceleration.originX = (acceleration.originY = 0);
    if (falling) {
      // Falling movers shed a quarter of their speed each update; live ones lose an eighth
      // horizontally and a thirty-second vertically after steering.
      velocity.originX -= velocity.originX >> 2;
      velocity.originY -= velocity.originY >> 2;
    } else {
        steer();
        velocity.originX -= velocity.originX >> 3;
        velocity.originY -= velocity.originY >> 5;
    }
    super.update();
    int row;
    // Wraps the row index into the table's range so the level repeats; with 10 rows, row 23
    // becomes 3 and row -2 becomes 8.
    for (row = (FixedMath.toInt(position.originY) + Assets.tileSize) / Game.rowHeight;
      row < 0; row += CodeTables.rows.length);
    for (; row >= CodeTables.rows.length; row -= CodeTables.rows.length);
    // Samples the column under the body's centre, clamped to the 15 columns 0 to 14.
    int xTile = (FixedMath.toInt(position.originX) + (bounds.width >> 1)) / Game.tileWidth;
    if (xTile < 0) xTile = 0; else if (xTile >= 15) xTile = 14;
    currentTile = CodeTables.rows[row][xTile];

    int deltaY = (FixedMath.toInt(position.originY) - FixedMath.toInt(Game.player.position.originY));
     // A mover more than 200 units above or below the player is dropped, but the rest of this
     // update still runs.
     if (deltaY > 200 || deltaY < -200) remove();

    if (currentTile >= 1 && currentTile <= 3) {
      // The crash sound is armed only when the death happens in the band around the player given
      // by these bounds; markDead is called either way.
      if (deltaY > -Game.rowHeight && deltaY < GraphicsUtil.clipHeight - Game.rowHeight) {
        bumped = true;
      }
      markDead();
    }
    checkBounds();
  }

  public void checkBounds() {
    int sy = GraphicsUtil.clipHeight -
      (FixedMath.toInt(position.originY) - Game.cameraY);
    if (sy < -100) remove(); else
      if (sy > GraphicsUtil.clipHeight + 100) remove();
  }

  public Rect getHitBox() {
    return new Rect(FixedMath.toInt(position.originX),
      FixedMath.toInt(position.originY) - Assets.tileSize, Assets.tileSize,
      Assets.tileSize);
  }

  public void steer() {
    // Vertical acceleration is reset to the wobble push on every live update before any stun
    // braking.
    acceleration.originY = wobble;
    int nextRow = (Game.rowForY(FixedMath.toInt(position.originY)) + 1)
      % CodeTables.rows.length;
    byte[] row = CodeTables.rows[nextRow];
    int near;
    // Finds the rightmost empty cell of the next row (scanning from column 14) and, below, the
    // leftmost one; with tileWidth 16 and the rightmost empty cell at 10, maxClamp is 11 * 16 - 8
    // = 168.
    for (near = 14; row[near] != 0 && near > 0; near--);
    int maxClamp = (near + 1) * Game.tileWidth - (Assets.tileSize >> 1);
    for (near = 0; row[near] != 0 && near < 14; near++);
    int minClamp = (near - 1) * Game.tileWidth - (Assets.tileSize >> 1);
    int clamper;
    // The sign of sightOffset picks which edge to track; with the default 20 and maxClamp 168 the
    // target x is 148, and the mover accelerates by one unit toward it outside a one-pixel dead
    // zone.
    if (sightOffset < 0) {
      clamper = FixedMath.toInt(position.originX) - minClamp +
        sightOffset;
    } else {
      clamper = FixedMath.toInt(position.originX) - maxClamp +
        sightOffset;
    }
    int jitter = 1;
    if (clamper < -jitter) {
      acceleration.originX = FixedMath.toFixed(1);
    } else if (clamper > jitter) {
      acceleration.originX = FixedMath.toFixed(-1);
    }
    // While stunned, turnMode 1 damps vertical speed and brakes against the remainder, while
    // turnMode 2 only damps it.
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

  public void applyPhysics() {
    if (falling) return;
    // Clamps horizontal speed to plus or minus maxSpeed and vertical speed between baseY and
    // getRange; unless flying, horizontal speed is then scaled by vertical speed divided by
    // ceiling, so a mover at half the ceiling moves sideways at half speed.
    velocity.originX = java.lang.Math.max(-maxSpeed, velocity.originX);
    velocity.originX = java.lang.Math.min(maxSpeed, velocity.originX);
    velocity.originY = java.lang.Math.max(baseY, velocity.originY);
    velocity.originY = java.lang.Math.min(this.getRange(), velocity.originY);
    if (!GameScreen2.flying) {
      velocity.originX = FixedMath.multiply(velocity.originX,
        FixedMath.divide(velocity.originY, ceiling));
    }
  }

  /**
   * Beyond turnThreshold in either direction the walk frame is used, drawn with argument 1 when
   * moving left; otherwise the idle frame.
   */
  public void render() {
    if (falling) {
      drawDeath();
    } else if (velocity.originX < -turnThreshold) {
      drawFlipped();
    } else if (velocity.originX > turnThreshold) {
      drawRight();
    } else {
      drawStanding();
    }
  }

  public void drawStanding() {
    // Each frame is two cells wide on the sheet and stacked two cells tall on screen: the right
    // cell is drawn one tileSize below the left.
    Point sourcePoint = this.getIdleFrame();
    int sx = FixedMath.toInt(position.originX);
    int sy = GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) - Game.cameraY);
    GraphicsUtil.drawTransformed(Game.spriteSheet, sx, sy, sourcePoint.originX,
      sourcePoint.originY, Assets.tileSize, Assets.tileSize, 0);
    GraphicsUtil.drawTransformed(Game.spriteSheet, sx, sy + Assets.tileSize, sourcePoint.originX
      + Assets.tileSize, sourcePoint.originY, Assets.tileSize, Assets.tileSize, 0);
  }

  public void drawFlipped() {
    Point sourcePoint = this.getWalkFrame();
    int sx = FixedMath.toInt(position.originX);
    int sy = GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) - Game.cameraY);
    GraphicsUtil.drawTransformed(Game.spriteSheet, sx, sy, sourcePoint.originX,
      sourcePoint.originY, Assets.tileSize, Assets.tileSize, 1);
    GraphicsUtil.drawTransformed(Game.spriteSheet, sx, sy + Assets.tileSize, sourcePoint.originX
      + Assets.tileSize, sourcePoint.originY, Assets.tileSize, Assets.tileSize, 1);
  }

  public void drawRight() {
    Point sourcePoint = this.getWalkFrame();
    int sx = FixedMath.toInt(position.originX);
    int sy = GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) - Game.cameraY);
    GraphicsUtil.drawTransformed(Game.spriteSheet, sx, sy, sourcePoint.originX,
      sourcePoint.originY, Assets.tileSize, Assets.tileSize, 0);
    GraphicsUtil.drawTransformed(Game.spriteSheet, sx, sy + Assets.tileSize, sourcePoint.originX
      + Assets.tileSize, sourcePoint.originY, Assets.tileSize, Assets.tileSize, 0);
  }

  public void drawDeath() {
    // The first call stamps the start time, plays the crash sound if this death was flagged and
    // music is on, clears the flag and sets type 0 so the sprite is handled as inert.
    if (deathStartTime == 0L) {
      deathStartTime = java.lang.System.currentTimeMillis();
      if (bumped && MenuScreen.musicOn) {
        SoundLoader.hunterCrashSound.restart(1);
      }
      bumped = false;
      type = 0;
    }
    // The frame advances every 200 ms; after 800 ms it sticks at frame 3 and removal is requested
    // while that frame is still drawn.
    int deathFrameIndex = (int) (java.lang.System.currentTimeMillis() - deathStartTime) / 200;
    if (deathFrameIndex > 3) {
      deathFrameIndex = 3;
      remove();
    }
    Point sourcePoint = Assets.jumpFrames[deathFrameIndex];
    int sx = FixedMath.toInt(position.originX);
    int sy = GraphicsUtil.clipHeight - FixedMath.toInt(position.originY) + Game.cameraY;
    GraphicsUtil.drawTransformed(Game.spriteSheet, sx, sy, sourcePoint.originX,
      sourcePoint.originY, Assets.tileSize, Assets.tileSize, 0);
  }

  public void markDead() {
    // Idempotent: only the first call sets falling and restarts activeTicks, which then counts
    // frame time during the fall.
    if (falling) return;
    falling = true;
    activeTicks = 0;
  }

  public Point getIdleFrame() {
    return Assets.frame2;
  }

  public Point getWalkFrame() {
    return Assets.frame3;
  }

  public int getRange() {
    return ceiling;
  }

  public void setOffset(int pStunTimer, int pTurnMode) {
    stunTimer = pStunTimer;
    turnMode = pTurnMode;
  }

  public boolean isPlayer() {
    return true;
  }
}
