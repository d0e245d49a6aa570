/**
 * A short-lived marker that follows the player: each update adds the frame time to its age, pins
 * it 16 units left of and 25 below the player's origin, and removes it once age passes 1000. While
 * not falling, render alternates the last draw argument between 0 and 1 every 100 ms.
 */
public class Blinker extends Sprite {
  public Blinker() {
    super(new Rect(0, 0, Assets.playerBox.width, Assets.playerBox.height));
    type = 2;
  }

  public void update() {
    age += MenuScreen.displayTime;
    position.originX = Game.player.position.originX - FixedMath.toFixed(16);
    position.originY = Game.player.position.originY - FixedMath.toFixed(25);
    if (age > 1000)
      remove();
  }

  public void render() {
    if (!falling) {
      int index = (int) (System.currentTimeMillis()/100L) & 1;
      int sx = FixedMath.toInt(position.originX);
      int sy = GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) - Game.cameraY);
      if (index == 0) {
        GraphicsUtil.drawFromRect(Game.spriteSheet, sx, sy, Assets.playerBox, 0);
      } else {
        GraphicsUtil.drawFromRect(Game.spriteSheet, sx, sy, Assets.playerBox, 1);
      }
    }
  }

  public boolean isPickup() {
    return true;
  }
}
