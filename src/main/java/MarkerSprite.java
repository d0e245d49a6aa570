/**
 * Sprite using the Assets.rectBlock region, with type 2, that reports itself as hurtable. Render
 * draws it at the player's x rather than its own, at its own y flipped to screen coordinates,
 * mirrored horizontally except while GameScreen2.paused is set.
 */
public class MarkerSprite extends Sprite
{
   public MarkerSprite()
   {
      super(Assets.rectBlock);
      type = 2;
   }
   
   public void render()
   {
      int screenY = GraphicsUtil.clipHeight -
         (FixedMath.toInt(position.originY) - Game.cameraY);

      if(GameScreen2.paused)
         GraphicsUtil.drawTransformed(Game.spriteSheet, FixedMath.toInt(Game.player.position.originX), screenY,
             bounds.x, bounds.y, bounds.width, bounds.height, 0);
      else
         GraphicsUtil.drawTransformed(Game.spriteSheet, FixedMath.toInt(Game.player.position.originX), screenY,
             bounds.x, bounds.y, bounds.width, bounds.height, 1);
   }
   
   public boolean isHurtable()
   {
      return true;
   }
}
