/**
 * A Mover whose body is one tile tall and inset one pixel on each side. Its baseY and getRange
 * each add 3 in fixed point, raising both limits that applyPhysics puts on vertical speed. It
 * alternates the two flyFrames every 250 ms, or shows the death animation once falling.
 */
public class Crawler extends Mover {
  public Crawler() {
    super(new Rect(1, 0, Assets.tileSize - 2, Assets.tileSize));
    baseY = FixedMath.toFixed(3);
  }

  public void render() {
    if (falling) {
      drawDeath();
    } else {
      int index = (int) (java.lang.System.currentTimeMillis()/250L) & 1;
      Point sourcePoint = Assets.flyFrames[index];
      int sx = FixedMath.toInt(position.originX);
      int sy = GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) -
        Game.cameraY);
      GraphicsUtil.drawTransformed(Game.spriteSheet, sx, sy, sourcePoint.originX,
        sourcePoint.originY, Assets.tileSize, Assets.tileSize, 0);
    }
  }

  public int getRange() {
    return super.getRange() + FixedMath.toFixed(3);
  }

  public boolean isCollectable() {
    return true;
  }
}
