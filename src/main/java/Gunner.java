/**
 * An enemy that places itself horizontally from the tile row latched when it first comes into
 * view, then recycles far above once it scrolls below the screen. Its phase decides where in that
 * row it sits: mid-gap, just right of the left edge, or just left of the right edge. While energy
 * is above zero it draws a mirrored pair of rectBlock4 halves shifted left by half a tile;
 * otherwise it draws a single rectBlock3. update drains energy by frame time and refillEnergy
 * restores it to 100. nextPhase moves the sprite up, clears energy and the row latch, and cycles
 * the phase 0, 1, 2, 0.
 */
public class Gunner extends Sprite {
  public int energy;
  public int phase = 0;
  public int animFrame = 0;
  public int frameIndex;
  public int frameEnd;
  public int frameStart;
  /**
   * Static, so every Gunner overwrites the same value in render, and the off-screen check at the
   * end reads the value this instance just computed.
   */
  public static int screenY;

  public Gunner() {
    super(Assets.rectBlock3);
  }

  public void update() {
    // Energy counts down in milliseconds of frame time and is floored at zero, so 100 from
    // refillEnergy lasts about 100 ms.
    energy -= MenuScreen.displayTime;
    if (energy < 0)
      energy = 0;
  }

  public void render() {
    Rect sourceRect;
    byte[] row;
    if (energy > 0) {
      sourceRect = Assets.rectBlock4;
      screenY = GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) - Game.cameraY);
      // Repositioning happens only once the sprite is no more than one tile above the top edge;
      // otherwise it keeps its old x.
      if (screenY > -Game.tileWidth) {
        // animFrame latches the row index once per phase; nextPhase clears it so the next phase
        // picks up tileRow again.
        if (animFrame == 0) {
          animFrame = 1;
          frameStart = Game.tileRow;
        }
        row = CodeTables.rows[frameStart];
        switch (phase) {
        case 0:
          // Scans from the left past nonzero cells to the first empty one, then from the right for
          // the last empty one; for example, with cells 0 to 2 and 11 to 14 filled, these give 3
          // and 10, whose midpoint 6 sets x to 6 * tileWidth.
          frameIndex = 0;
          while (row[frameIndex] != 0 && frameIndex < 14)
            frameIndex++;
          frameEnd = 14;
          while (row[frameEnd] != 0 && frameEnd > 0)
            frameEnd--;
          frameEnd = (frameIndex + frameEnd) / 2;
          // Half a tile is subtracted so the two mirrored halves drawn below, at x and x + width,
          // straddle the chosen column.
          position.originX = FixedMath.toFixed(frameEnd * Game.tileWidth -
            (Assets.tileSize >> 1));
          break;
        case 1:
          frameIndex = 0;
          while (row[frameIndex] != 0 && frameIndex < 14)
            frameIndex++;
          // Phase 1 hugs the left wall, one column right of the first empty cell; phase 2 mirrors
          // this from the right.
          position.originX = FixedMath.toFixed((frameIndex + 1) * Game.tileWidth -
            (Assets.tileSize >> 1));
          break;
        case 2:
          frameIndex = 14;
          while (row[frameIndex] != 0 && frameIndex > 0)
            frameIndex--;
          position.originX = FixedMath.toFixed((frameIndex - 1) * Game.tileWidth -
            (Assets.tileSize >> 1));
        }
      }
      int sx1 = FixedMath.toInt(position.originX);
      GraphicsUtil.drawTransformed(Game.spriteSheet, sx1, screenY, sourceRect.x,
        sourceRect.y, sourceRect.width, sourceRect.height, 1);
      // The second half starts where the first ends, and only the first is drawn with argument 1,
      // which makes the pair mirror images.
      int sx2 = sx1 + sourceRect.width;
      GraphicsUtil.drawTransformed(Game.spriteSheet, sx2, screenY, sourceRect.x,
        sourceRect.y, sourceRect.width, sourceRect.height, 0);

    } else {
      sourceRect = Assets.rectBlock3;
      screenY = GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) - Game.cameraY);
      if (screenY > -Game.tileWidth) {
        if (animFrame == 0) {
          animFrame = 1;
          frameStart = Game.tileRow;
        }
        row = CodeTables.rows[frameStart];
        switch (phase) {
        case 0:
          frameIndex = 0;
          while (row[frameIndex] != 0 && frameIndex < 14)
            frameIndex++;
          frameEnd = 14;
          while (row[frameEnd] != 0 && frameEnd > 0)
            frameEnd--;
          frameEnd = (frameIndex + frameEnd) / 2;
          position.originX = FixedMath.toFixed(frameEnd * Game.tileWidth);
          break;
        case 1:
          frameIndex = 0;
          while (row[frameIndex] != 0 && frameIndex < 14)
            frameIndex++;
          position.originX = FixedMath.toFixed((frameIndex + 1) * Game.tileWidth);
          break;
        case 2:
          frameIndex = 14;
          while (row[frameIndex] != 0 && frameIndex > 0)
            frameIndex--;
          position.originX = FixedMath.toFixed((frameIndex - 1) * Game.tileWidth);
        }
      }
      int sx3 = FixedMath.toInt(position.originX);
      GraphicsUtil.drawTransformed(Game.spriteSheet, sx3, screenY, sourceRect.x,
        sourceRect.y, sourceRect.width, sourceRect.height, 0);
    }
    // A screenY past clipHeight means the sprite is below the bottom edge, so it is recycled
    // upward into the next phase.
    if (screenY > GraphicsUtil.clipHeight) {
      this.nextPhase();
    }
  }

  public void nextPhase() {
    // Adds 500 plus a value from Math.abs(nextInt()) % 1000 world units upward, then clears
    // animFrame so the next visible render latches a fresh tileRow.
    position.originY += FixedMath.toFixed(500 + java.lang.Math.abs(Game.random.nextInt()) % 1000);
    energy = 0;
    animFrame = 0;
    switch (phase) {
    case 0:
      phase = 1;
      break;
    case 1:
      phase = 2;
      break;
    case 2:
      phase = 0;
    }
  }

  public void refillEnergy() {
    energy = 100;
  }

  public boolean isEnemy() {
    return true;
  }

  public boolean hasEnergy() {
    return energy != 0;
  }
}
