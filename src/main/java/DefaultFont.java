/*
 * Describes an 8-by-8 bitmap font for BitmapFont: the glyph order read row by row from the image's
 * top-left corner, plus a lower-case list derived from it.
 */
import javax.microedition.lcdui.Image;

public class DefaultFont extends BitmapFont
{
   public static int cellWidth = 8;
   public static int cellHeight = 8;

   public DefaultFont(Image image)
   {
      super(image);
   }

   public String getCharacters()
   {
      return "!,?.0123456789:@ ABCDEFGHIJKLMNOPQRSTUVWXYZ'©-ÀÁÄÂÑÈÉÊÙÚÜÛÍæÇÓÖ¡®ß\\/Ì";
   }

   public String getLowerCharacters()
   {
      // buildGlyphs pairs this list with getCharacters index by index, so lower-casing must keep
      // the same order; symbols come back unchanged and already have glyphs.
      return getCharacters().toLowerCase();
   }

   public Point getStart()
   {
      return new Point(0, 0);
   }

   public Point getCellSize()
   {
      return new Point(cellHeight, cellWidth);
   }
}
