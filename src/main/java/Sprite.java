/**
 * Base game object. Position, velocity and acceleration are 16.16 fixed point. Constructing a
 * sprite adds it to Game.sprites.
 */
public class Sprite
{
   /**
    * One sixteenth of a unit: 65536 >> 4 = 4096 raw.
    */
   public static final int smallStep = FixedMath.toFixed(1) >> 4;
   /**
    * Five units: 5 << 16 = 327680 raw.
    */
   public static final int mediumStep = FixedMath.toFixed(5);
   public static final int noSpeed = FixedMath.toFixed(0);
   public static final int noAcceleration = FixedMath.toFixed(0);
   
   public boolean removed = false;
   public int type;
   public int layer = 3;
   public Point position = new Point(0, 0);
   public Point velocity = new Point(0, 0);
   public Point acceleration = new Point(0, 0);
   public Rect bounds = null;
   public int frame = 0;
   public boolean falling = false;
   public int age = 0;
   public boolean active = true;

   /** Constructor ************************************************************/
   
   public Sprite(Rect bounds)
   {
      // The bounds give the sprite-sheet region that render methods draw from, as in MarkerSprite
      // and PlayerSprite.
      this.bounds = new Rect(bounds);
      setPosition(new Point(0, 0));

      Game.sprites.add(this);
      removed = false;
      // Subclasses that need another type set it after super(), as MarkerSprite and PlayerSprite
      // do with 2.
      type = 0;
   }
   
   /** Destroy ***************************************************************/
   
   public void remove()
   {
      // Guards against a second Game.sprites.remove when remove is called again, for example by
      // PlayerSprite on several updates.
      if(removed) return;

      removed = true;
      Game.sprites.remove(this);
   }
   
   /** Traits ****************************************************************/
   
   public boolean isPickup()
   {
      return false;
   }
   
   public boolean isStatic()
   {
      return false;
   }
   
   public boolean isPlayer()
   {
      return false;
   }
   
   public boolean isEnemy()
   {
      return false;
   }
   
   /** Set Position ***********************************************************/

   public void setPosition(Point position)
   {
      // Copies the coordinates into this sprite's own Point, so the caller's Point stays
      // independent.
      this.position.originX = position.originX;
      this.position.originY = position.originY;
   }

   /** Update ****************************************************************/
   
   public void update()
   {  
      // age advances in MenuScreen.displayTime units.
      age += MenuScreen.displayTime;
      
      // evaluate acceleration
      velocity.originX += acceleration.originX;
      velocity.originY += acceleration.originY;

      // Order matters: acceleration feeds velocity, then applyPhysics runs, then velocity moves
      // position; subclasses such as EnemySprite set acceleration before calling super.update.
      applyPhysics();
      
      // evaluate velocity
      position.originX += velocity.originX;
      position.originY += velocity.originY;

      // keep within horizontal screen bounds
      if(position.originX < 0)
      {
         // Only outward speed is zeroed, so a sprite pinned at the left edge can still move right
         // on the next update.
         if(velocity.originX < 0)
            velocity.originX = 0;

         position.originX = 0;
      }

      // Right limit in pixels converted to fixed point: clipWidth 176 gives 164 units.
      int maxPosition = FixedMath.toFixed(GraphicsUtil.clipWidth - 12);

      if(position.originX > maxPosition)
      {
         if(velocity.originX > 0)
            velocity.originX = 0;

         position.originX = maxPosition;
      }
   }
   
   /**
    * Empty hook that subclasses can override; it runs after velocity is updated and before
    * position is.
    */
   public void applyPhysics()
   {
      
   }
   
   /** Draw ******************************************************************/
   
   public void render()
   {
   }
   
   /** Traits ****************************************************************/
   
   public boolean isDestroyable()
   {
      return(false);
   }

   public boolean isSolid()
   {
      return(false);
   }

   public boolean isFlying()
   {
      return(false);
   }

   public boolean isCollectable()
   {
      return(false);
   }

   public boolean isHostile()
   {
      return(false);
   }

   public boolean isMovable()
   {
      return(false);
   }

   public boolean isJumping()
   {
      return(false);
   }

   public boolean isShootable()
   {
      return(false);
   }
   
   public boolean isHurtable()
   {
      return(false);
   }
   
   public boolean isBlocking()
   {
      return(false);
   }
   
   public boolean isAirborne()
   {
      return false;
   }
   
   public boolean isSwimming()
   {
      return false;
   }
}
