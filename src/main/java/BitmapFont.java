import javax.microedition.lcdui.Image;

/**
 * Glyph atlas laid out in fixed cells. glyphs is indexed by character code, so codes above 254
 * throw.
 */
public abstract class BitmapFont
{
   public Point cellSize = null;
   public Image image = null;
   public Point glyphs[] = new Point[255];
   public int baseline = 0;
   
   /** Constructor ************************************************************/
   
   public BitmapFont(Image image)
   {
      this.image = image;
   }
   
   /** Build Glyphs ***********************************************************/
   
   public void buildGlyphs()
   {  
      // upper characters
      char characters[] = getCharacters().toCharArray();
      // Returns a fresh Point that is advanced in place below.
      Point position = getStart();
      cellSize = getCellSize();
   
      // for each character
      for(int i = 0; i < characters.length; i++)
      {
         char c = characters[i];
      
         // add character if not defined
         if(glyphs[c] == null)
            glyphs[c] = new Point(position.originX, position.originY);

         // advance position
         position.originX += cellSize.originX;
   
         int imageWidth = GraphicsUtil.imageWidth(image);
         
         // start a new row at the image edge or after a row-ending character
         if(position.originX >= imageWidth || c == 'Ì' || c == 'ì')
         {
            position.originX = 0;
            position.originY += cellSize.originY;
         }
      }
      
      // lower characters
      char lowerCharacters[] = getLowerCharacters().toCharArray();
   
      // map lower case letters to upper case
      for(int i = 0; i < lowerCharacters.length; i++)
         if(glyphs[lowerCharacters[i]] == null)
            glyphs[lowerCharacters[i]] = glyphs[characters[i]];
   }
   
   /** Get Characters *********************************************************/
   
   public abstract String getCharacters();
   
   public abstract String getLowerCharacters();
   
   public abstract Point getStart();
   
   public abstract Point getCellSize();
}
