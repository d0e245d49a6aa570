/**
 * Mutable rectangle: sheet source rects in Assets, collision bounds of sprites and HUD text bounds.
 */
public class Rect {
  public int x;
  public int y;
  public int width;
  public int height;

  public Rect() {}

  public Rect(int pX, int pY, int pWidth, int pHeight) {
    x = pX;
    y = pY;
    width = pWidth;
    height = pHeight;
  }

  public Rect(Rect other) {
    this(other.x, other.y, other.width, other.height);
  }
}
