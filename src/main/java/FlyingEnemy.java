/**
 * A Mover whose body is half a tile wide, centred at x = 4. Like Crawler it raises its vertical
 * speed floor and range by 3 in fixed point, alternates the two flyFrames2 images every 250 ms,
 * and draws its death animation once falling.
 */
public class FlyingEnemy extends Mover {
  public FlyingEnemy() {
    super(new Rect(4, 0, Assets.tileSize / 2, Assets.tileSize));
    baseY = FixedMath.toFixed(3);
  }

  public void render() {
    if (falling) {
      drawDeath();
    } else {
      int index = (int) (java.lang.System.currentTimeMillis()/250L) & 1;
      Point sourcePoint = Assets.flyFrames2[index];
      int sx = FixedMath.toInt(position.originX);
      int sy = GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) - Game.cameraY);
      GraphicsUtil.drawTransformed(Game.spriteSheet, sx, sy, sourcePoint.originX,
        sourcePoint.originY, Assets.tileSize, Assets.tileSize, 0);
    }
  }

  public int getRange() {
    return super.getRange() + FixedMath.toFixed(3);
  }

  public boolean isFlying() {
    return true;
  }
}
