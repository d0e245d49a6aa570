/**
 * Short-lived sprite, removed once age passes 700 or the exploded flag is set.
 */
public class PlayerSprite extends Sprite
{
   /**
    * Static, so one explosion removes every instance on its next update. Any new instance clears
    * it again.
    */
   public static boolean exploded;
   
   /** Constructor ************************************************************/
   
   public PlayerSprite()
   {
      super(new Rect(0, 0, Assets.hitBox.width, Assets.hitBox.height));
      type = 2;
      exploded = false;
   }
   
   /** Update ****************************************************************/
   
   public void update()
   {
      super.update();
      
      if(age > 700 || exploded)
         remove();
   }
   
   /** Render *******************************************************************/
   
   public void render()
   {
      // World y grows upward. For example, clipHeight 220, y 300 and cameraY 200 give screenY 120.
      int screenY =
         GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) - Game.cameraY);

      // draw sprite
      GraphicsUtil.drawTransformed(Game.spriteSheet,
        FixedMath.toInt(position.originX),
        screenY,
        bounds.x, bounds.y, bounds.width,
         bounds.height, 0);
      
      // draw sparkle frame
      if(position.originY < Game.player.position.originY
         || age > 500)
      {
         if(exploded == false)
         {
            // Cycles 0 to 3 every 50 ms of wall-clock time, independent of age. dieFrames needs at
            // least 4 entries.
            int f = (int) (System.currentTimeMillis() / 50) & 3;

            Point map = Assets.dieFrames[f];
            int x = FixedMath.toInt(position.originX);

            GraphicsUtil.drawTransformed(Game.spriteSheet,
               x, screenY,
               map.originX, map.originY, Assets.tileSize, Assets.tileSize, 0);
         }
      }
   }
   
   /** Is Airborne ***********************************************************/
   
   public boolean isAirborne()
   {
      return true;
   }
}
