/**
 * Holds a string and a rectangle and draws the text in Game.font from the rectangle's top-left
 * corner; width and height are not used.
 */
public class TextBox
{
   public String text;
   public Rect bounds;
   
   /** Draw ******************************************************************/
   
   public void draw()
   {
      GraphicsUtil.drawText(Game.font, text, bounds.x, bounds.y);
   }
}
