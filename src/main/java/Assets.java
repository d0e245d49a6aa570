/**
 * Static source coordinates that sprites use to cut images out of Game.spriteSheet: Points give
 * the top-left corner of a frame and Rects give a full source area. Nearly every value is a
 * multiple or simple fraction of tileSize, evaluated once when the class initializes. Several
 * arrays hold animation sequences that callers index by a time-based counter, such as Runner's
 * hitBoxes or the first four jumpFrames used for Mover's death animation. The Off/On rect pairs
 * share x and width and differ only in row.
 */
public class Assets {
  /**
   * Not final, but every field below is computed from it during class initialization, so changing
   * it later moves none of those rectangles. The products are int arithmetic, so values such as 17
   * * tileSize = 272 do not overflow the byte type.
   */
  public static byte tileSize = 16;
  public static final Point frame0 = new Point(0, 0);
  /**
   * Frames sit two cells apart (0, 32, 64, 96 with tileSize 16) because Mover draws each frame as
   * two cells, the second read one tileSize to the right of the stored point.
   */
  public static final Point frame1 = new Point(2 * tileSize, 0);
  public static final Point frame2 = new Point(4 * tileSize, 0);
  public static final Point frame3 = new Point(6 * tileSize, 0);
  public static final Rect rectBlock = new Rect(tileSize, tileSize, tileSize, tileSize);
  public static final Rect rectBlock2 = new Rect(2 * tileSize, tileSize, tileSize, tileSize);
  public static final Rect rectBlock3 = new Rect(3 * tileSize, tileSize, tileSize, tileSize);
  public static final Rect rectBlock4 = new Rect(4 * tileSize, tileSize, tileSize, tileSize);
  /**
   * Mover.drawDeath steps through the first four entries at 200 ms each; the fifth entry, (0, 16),
   * is never reached there because the index stops at 3.
   */
  public static final Point[] jumpFrames = {
    new Point(0, 2 * tileSize), new Point(tileSize, 2 * tileSize),
    new Point(2 * tileSize, 2 * tileSize), new Point(3 * tileSize, 2 * tileSize),
    new Point(0, tileSize)};
  public static final Point[] dieFrames = {
    new Point(0, 5 * tileSize), new Point(tileSize, 5 * tileSize),
    new Point(2 * tileSize, 5 * tileSize), new Point(3 * tileSize, 5 * tileSize)};
  public static final Point[] bonusFrames = {
    new Point(5 * tileSize, tileSize), new Point(7 * tileSize, tileSize),
    new Point(6 * tileSize, tileSize), new Point(10 * tileSize, 0),
    new Point(9 * tileSize, 0), new Point(8 * tileSize, 0)};
  public static final Point[] flyFrames = {
    new Point(4 * tileSize, 2 * tileSize), new Point(5 * tileSize, 2 * tileSize)};
  public static final Point[] flyFrames2 = {
    new Point(6 * tileSize, 2 * tileSize), new Point(7 * tileSize, 2 * tileSize)};

  /**
   * Raw pixel values rather than tileSize multiples, so these boxes stay fixed if tileSize
   * changes; Runner uses hitBoxes both as its bounds and as its two alternating animation frames.
   */
  public static final Rect hitBox = new Rect(118, 67, 4, 11);
  public static final Rect[] hitBoxes = {new Rect(69, 80, 6, 16),
    new Rect(85, 80, 6, 16)};

  /**
   * The width copies GraphicsUtil.clipWidth as it stands when this class initializes, at x = 80, y
   * = 272 with tileSize 16.
   */
  public static final Rect textBox = new Rect(5 * tileSize, 17 * tileSize,
    GraphicsUtil.clipWidth, 12);
  public static final Rect groundBox = new Rect(0, 3 * tileSize, tileSize, tileSize);
  /**
   * A 48 by 44 source area starting at (128, 16); Blinker takes its width and height for its own
   * bounds.
   */
  public static final Rect playerBox = new Rect(8 * tileSize, tileSize, 48, 44);
  public static final Point spawnPoint = new Point(0 * tileSize, 16 * tileSize);
  public static final Point pipeOrigin = new Point(2 * tileSize, 3 * tileSize);
  public static final Point coinOrigin = new Point(4 * tileSize, 3 * tileSize);
  public static final Point brickOrigin = new Point(4 * tileSize, 0);
  public static final Point blockOrigin = new Point(4 * tileSize, 0);
  public static final Point cloudOrigin = new Point(6 * tileSize, 3 * tileSize);
  public static final Point[] sideFrames = {
    new Point(0, 4 * tileSize), new Point(tileSize, 4 * tileSize),
    new Point(7 * tileSize, 3 * tileSize)};
  public static final Rect[] runFrames = {
     new Rect(2 * tileSize, 4 * tileSize, tileSize, tileSize),
    new Rect(3 * tileSize, 4 * tileSize, tileSize, tileSize)};
  public static final Rect[] sparkFrames = {
    new Rect(6 * tileSize, 5 * tileSize, tileSize, tileSize),
    new Rect(7 * tileSize, 5 * tileSize, tileSize, tileSize)};
  /**
   * Two rows of two 12 by 12 rects (3 * 16 / 4 = 12); the quarter-tile x values are integer
   * divisions, for example 19 * 16 / 4 = 76 and 25 * 16 / 4 = 100.
   */
  public static final Rect[][] smokeFrames = {{
    new Rect(4 * tileSize, 4 * tileSize, 3 * tileSize / 4, 3 * tileSize / 4),
    new Rect(3 * tileSize / 4, 4 * tileSize, 3 * tileSize / 4, 3 * tileSize / 4)},
    {new Rect(19 * tileSize / 4, 4 * tileSize, 3 * tileSize / 4, 3 * tileSize / 4),
    new Rect(25 * tileSize / 4, 4 * tileSize, 3 * tileSize / 4, 3 * tileSize / 4)}};

  public static final Rect[] tileRects = {
    new Rect(2 * tileSize, 2 * tileSize, tileSize, tileSize),
    new Rect(3 * tileSize, 2 * tileSize, tileSize, tileSize),
    new Rect(0 * tileSize, 5 * tileSize, tileSize, tileSize),
    new Rect(1 * tileSize, 5 * tileSize, tileSize, tileSize)
  };

  /**
   * In each Off/On pair below, the On rect is the same strip one row lower (y 112 instead of 96),
   * and widths written as n * tileSize / 16 come to n pixels at tileSize 16, for example a truck
   * width of 30 and a missile x of 94.
   */
  public static final Rect bannerRect = new Rect(0, 7 * tileSize, 2 * tileSize, tileSize);
  public static final Rect smokeOffRect = new Rect(2 * tileSize, 6 * tileSize, 2 * tileSize, tileSize);
  public static final Rect smokeOnRect = new Rect(2 * tileSize, 7 * tileSize, 2 * tileSize, tileSize);
  public static final Rect truckOffRect = new Rect(4 * tileSize, 6 * tileSize, 30 * tileSize / 16, tileSize);
  public static final Rect truckOnRect = new Rect(4 * tileSize, 7 * tileSize, 30 * tileSize / 16, tileSize);
  public static final Rect missileOffRect = new Rect(94 * tileSize / 16, 6 * tileSize, 31 * tileSize / 16, tileSize);
  public static final Rect missileOnRect = new Rect(94 * tileSize / 16, 7 * tileSize, 31 * tileSize / 16, tileSize);
  public static final Rect oilOffRect = new Rect(125 * tileSize / 16, 6 * tileSize, 30 * tileSize / 16, tileSize);
  public static final Rect oilOnRect = new Rect(125 * tileSize / 16, 7 * tileSize, 30 * tileSize / 16, tileSize);
  public static final Rect jumpOffRect = new Rect(155 * tileSize / 16, 6 * tileSize, 28 * tileSize / 16, tileSize);
  public static final Rect jumpOnRect = new Rect(155 * tileSize / 16, 7 * tileSize, 28 * tileSize / 16, tileSize);
}
