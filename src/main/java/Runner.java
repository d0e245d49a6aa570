/**
 * A short-lived sprite that chases the helicopter: each update accelerates it 2 units toward the
 * helicopter horizontally and 1 upward only when the helicopter is higher. It is removed once age
 * exceeds 1000 or a message is active, though the rest of that update still runs. It alternates
 * the two hitBoxes frames every 250 ms.
 */
public class Runner extends Sprite {

  public Runner() {
    super(Assets.hitBoxes[0]);
    this.type = 2;
  }

  public void update() {
    super.update();
    if (this.age > 1000 || Game.messageActive) {
      this.remove();
    }

    int deltaX = FixedMath.toInt(Game.helicopter.position.originX) - FixedMath.toInt(this.position.originX);
    int deltaY = FixedMath.toInt(Game.helicopter.position.originY) - FixedMath.toInt(this.position.originY);
    if (deltaX > 0){
      this.acceleration.originX = FixedMath.toFixed(2);
    } else {
      this.acceleration.originX = FixedMath.toFixed(-2);
    }
    if (deltaY > 0){
      this.acceleration.originY = FixedMath.toFixed(1);
    }
  }

  public void render() {
    int index = (int)(System.currentTimeMillis()/250L) & 1;
    int sx = FixedMath.toInt(this.position.originX);
    int sy = (GraphicsUtil.clipHeight - FixedMath.toInt(this.position.originY)) + Game.cameraY;
    GraphicsUtil.drawTransformed(Game.spriteSheet, sx, sy, Assets.hitBoxes[index].x, Assets.hitBoxes[index].y,
    Assets.hitBoxes[index].width, Assets.hitBoxes[index].height, 0);
  }

  public boolean isSwimming() {
    return true;
  }
}
