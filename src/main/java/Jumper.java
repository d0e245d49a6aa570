/**
 * A tile-sized blocking sprite drawn straight from its own bounds rect on the sheet; after the
 * base update it removes itself when more than 100 pixels above or below the screen, or once age
 * exceeds 500.
 */
public class Jumper extends Sprite {
  public Jumper() {
    super(Assets.groundBox);
  }

  public void update() {
    super.update();
    int sy = GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) - Game.cameraY);
    if (sy < -100) remove(); else if (sy > GraphicsUtil.clipHeight + 100) remove(); else
      if (age > 500) remove();
  }

  public void render() {
    int sx = FixedMath.toInt(position.originX);
    int sy = GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) - Game.cameraY);
    GraphicsUtil.drawFromRect(Game.spriteSheet, sx, sy, bounds, 0);
  }

  public boolean isBlocking() {
    return true;
  }
}
