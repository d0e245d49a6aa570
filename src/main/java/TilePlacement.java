/**
 * Converts a tile column and row to pixel coordinates using Game's cell width and row height, and
 * keeps a type code.
 */
public class TilePlacement {
  public Point position;
  public int type;

  public TilePlacement(int pxTile, int pyTile, int pType) {
    this.position = new Point(pxTile * Game.tileWidth, pyTile * Game.rowHeight);
    this.type = pType;
  }
}
