/**
 * Enemy that follows the player vertically and switches between an idle state and an active state.
 * In the active state it steers toward the player's x, pushes along y, and spawns a PlayerSprite
 * every 3000 time units. A bonus trigger forces it idle, and draw then shows a spark animation at
 * the remembered x instead of the normal body and smoke. Timers, state and attack data are static,
 * so every EnemySprite shares them and each constructor resets them. Draw flips world y to screen
 * the same way the other sprites do.
 */
public class EnemySprite extends Sprite
{
   /**
    * 16.16 value: 65536 >> 3 = 8192 raw, one eighth of a unit added to velocity per update.
    */
   public static final int walkSpeed = FixedMath.toFixed(1) >> 3;
   public static final int fallSpeed = FixedMath.toFixed(1);
   public static final int idleSpeed = FixedMath.toFixed(0);
   
   public static int stateTimer = 0;
   public static int spawnTimer;
   // 0 = active, 1 = idle
   public static int state;
   public static int frameIndex = 0;
   public boolean moving;
   public static int attacking = 0;
   public static int attackX;
   
   /** Constructor ************************************************************/
   
   public EnemySprite()
   {
      // Bounds are two tiles square, for example 32 by 32 when tileSize is 16.
      super(new Rect(0, 0, Assets.tileSize << 1, Assets.tileSize << 1));

      stateTimer = 0;
      spawnTimer = 0;
      frameIndex = 0;
      
      // Starts idle with moving false, so the first idle spell lasts until stateTimer reaches
      // 160000; later idle spells need only 30000.
      state = 1;
   }
   
   public void reposition()
   {
      // Centred horizontally and placed 140 units below the player in world y, the same gap that
      // update enforces.
      position.originX = FixedMath.toFixed(GraphicsUtil.clipWidth >> 1);
      position.originY = Game.player.position.originY - FixedMath.toFixed(140);
   }
   
   /** Update ****************************************************************/
   
   public void update()
   {
      // Advances in MenuScreen.displayTime units, the same units Sprite.age uses.
      stateTimer += MenuScreen.displayTime;
      
      // vertical distance to player
      int dy = FixedMath.toInt(Game.player.position.originY - position.originY);
      
      // wrap distance
      while(dy < -2048)
         dy += 2048;

      // Together with the loop above, this brings dy into -2048..2048 in steps of 2048; for
      // example, 5000 becomes 2952 and then 904.
      while(dy > 2048)
         dy -= 2048;
      
      // stay at most 140 units behind player
      if(dy > 140)
         position.originY = Game.player.position.originY - FixedMath.toFixed(140);
    
      // player fired, go idle and remember attack position
      if(Game.bonusTriggered && attacking == 0)
      {
         state = 1;
         // Stored in pixels, because the attack branch of draw uses it directly as a screen x.
         attackX = FixedMath.toInt(position.originX);
         // attacking stays 1 until the idle timeout resets it, so further triggers during that
         // time do not move attackX.
         attacking = 1;
      }
      
      // active state
      if(state == 0)
      {
         moving = true;
         
         // Counts only while active, so the 3000-unit spawn interval pauses while idle.
         spawnTimer += MenuScreen.displayTime;
            
         // enemy is left of player, move right
         if(position.originX < Game.player.position.originX)
            acceleration.originX = walkSpeed;
         else // enemy is right of player, move left
            acceleration.originX = -walkSpeed;

         // dy > -50 means the player is above the enemy or less than 50 units below it; then the
         // enemy accelerates along +y, otherwise it gets no vertical push.
         if(dy > -50)
            acceleration.originY = fallSpeed;
         else
            acceleration.originY = idleSpeed;
         
         // The PlayerSprite constructor adds itself to Game.sprites, so the local reference only
         // needs to place it on the enemy.
         if(spawnTimer >= 3000)
         {
            spawnTimer = 0;
            
            // spawn a sprite at this position
            Sprite sprite = new PlayerSprite();

            sprite.position.originY = position.originY;
            sprite.position.originX = position.originX;
         }
               
         // After 10000 units active, it returns to idle and restarts the timer.
         if(stateTimer >= 10000)
         {
            state = 1;
            stateTimer = 0;
         }
      }
      else if(state == 1)
      {
         // idle, stop vertical acceleration
         acceleration.originY = idleSpeed;
         
         // moving becomes true on the first active update and is never cleared, so every idle
         // spell after that uses the 30000 limit.
         if(moving)
         {
            if(stateTimer >= 30000)
            {
               state = 0;
               stateTimer = 0;
               attacking = 0;
            }
         }
         else if(stateTimer >= 160000)
         {
            state = 0;
            stateTimer = 0;
            attacking = 0;
         }
      }
    
      // Drag of 1/16 of the current velocity: at 65536 raw, 4096 is subtracted, so speed levels
      // off where the push equals the drag.
      acceleration.originX -= velocity.originX >> 4;
      acceleration.originY -= velocity.originY >> 4;

      // Sprite.update then adds this acceleration to velocity, moves the sprite and clamps x to
      // the screen.
      super.update();
   }

   /** Render ****************************************************************/
   
   public void render()
   {

   }

   /** Draw **************************************************************/
   
   public void draw()
   {
      // Same world-to-screen flip as the other sprites: clipHeight minus height above cameraY.
      int y = GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) - Game.cameraY);

      // Normal look: two run frames stacked a half tile above and below y, with four smoke puffs
      // at the diagonals.
      if(attacking == 0)
      {
         int x = FixedMath.toInt(position.originX);
         
         // Puff offset of 6/16 of a tile, for example 6 pixels when tileSize is 16.
         final int tx = 6 * Assets.tileSize / 16;
         
         GraphicsUtil.drawFromRect(Game.spriteSheet, x, y - (
               Assets.tileSize >> 1), Assets.runFrames[0], 0);

         GraphicsUtil.drawFromRect(Game.spriteSheet, x, y + (Assets.tileSize >> 1),
            Assets.runFrames[1], 0);

         // Alternates between 0 and 1 on each draw, so the smoke frames switch every frame.
         frameIndex = 1 - frameIndex;

         // Flag 1 mirrors the left-hand puffs so they face away from the right-hand ones.
         GraphicsUtil.drawFromRect(Game.spriteSheet,
            x - (tx), y - tx, Assets.smokeFrames[frameIndex][0],
            1);

         GraphicsUtil.drawFromRect(Game.spriteSheet,
            x + (tx), y - tx, Assets.smokeFrames[frameIndex][0], 0);

         GraphicsUtil.drawFromRect(Game.spriteSheet,
            x - (tx), y + tx, Assets.smokeFrames[frameIndex][1],
            1);

         GraphicsUtil.drawFromRect(Game.spriteSheet,
            x + (tx), y + tx, Assets.smokeFrames[frameIndex][1], 0);
      }
      else
      {
         // Draws at the x saved when the bonus fired, not at the enemy's current x.
         int x = attackX;

         // Game.bonusTriggered is consumed here, during drawing, so update keeps seeing it set until the
         // next draw.
         Game.bonusTriggered = false;
         
         GraphicsUtil.drawFromRect(Game.spriteSheet, x, y - (
               Assets.tileSize >> 1), Assets.sparkFrames[0], 0);

         GraphicsUtil.drawFromRect(Game.spriteSheet, x, y + (Assets.tileSize >> 1),
            Assets.sparkFrames[1], 0);

         // Wall-clock frame index from 0 to 3, changing every 50 ms whatever the update rate.
         int f = (int) (System.currentTimeMillis() / 50) & 3;

         GraphicsUtil.drawFromRect(Game.spriteSheet,
               x, y, Assets.tileRects[f], 0);
      }
   }

   public boolean isStatic()
   {
      return true;
   }
}
