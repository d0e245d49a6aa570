/**
 * A mutable pair of integer coordinates; the no-argument constructor leaves both at zero.
 */
public class Point {
  public int originX;
  public int originY;

  public Point() {}

  public Point(int pOriginX, int pOriginY) {
    originX = pOriginX;
    originY = pOriginY;
  }
}
