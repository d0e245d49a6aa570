/*
 * Static drawing helpers over a shared Graphics and screen size: the constructor records clipWidth
 * and clipHeight, and setGraphics picks the drawing target. The draw methods clip a source
 * rectangle against the screen, shift it to the visible part, set the Graphics clip to it, and
 * draw the whole image offset by the source position so that only the region shows. Flips go
 * through renderer, which drawTransformed builds, so drawFromRect and drawClippedRenderer need
 * drawTransformed to have run first. drawText and drawTextCentered step through BitmapFont glyph
 * cells, and flipHorizontal redirects graphics into a new image for a while.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsUtil
{
   public static int clipWidth;
   public static int clipHeight;
   
   public static ImageRenderer renderer = null;
   public static int flags = 0;
   public static Graphics defaultGraphics = null;
   public static Graphics graphics = null;

   /**
    * Stores the screen size in statics used by every clipping check; creating an instance is how
    * those values get set.
    */
   public GraphicsUtil(int width, int height)
   {
      clipWidth = width;
      clipHeight = height;
   }

   /**
    * Passing null, or defaultGraphics itself, selects defaultGraphics.
    */
   public static void setGraphics(Graphics g)
   {
      if(g != null && g != defaultGraphics)
         graphics = g;
      else
         graphics = defaultGraphics;
   }
   
   public static void setColor(int color)
   {
      graphics.setColor(color);
   }
   
   public static Image loadImage(String name)
   {
     try
     {
        return Image.createImage("/" + name + ".png");
     }
     catch(Exception ex) { }
     
     return null;
   }
   
   public static void drawImage(Image image, int x, int y)
   {
      try { graphics.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT); } catch(Exception ex) { }
   }
   
   public static void drawTransformed(Image image, int x, int y,
      int srcX, int srcY, int width, int height, int flags)
   {
      // Rebuilt on every call and always over defaultGraphics, even while graphics points at
      // another image.
      renderer = RendererFactory.createRenderer(defaultGraphics);
      
      // clip horizontally
      if(x < 0)
      {
         // Left clip: x -3 with width 16 gives x 0, width 13 and srcX +3, so the same pixels stay
         // at the same screen spots.
         int offset = -x;
         x += offset;
         width -= offset;
         srcX += offset;
      }

      // Right clip: with clipWidth 176, x 170 and width 16, 10 is removed and width becomes 6.
      if((x + width) > clipWidth)
         width -= (x + width) - clipWidth;

      // Width 0 still goes on to draw, with an empty clip; only negative widths return early.
      if(width < 0)
         return;

      // clip vertically
      if(y < 0)
      {
         int offset = -y;
         y += offset;
         height -= offset;
         srcY += offset;
      }

      if((y + height) >= clipHeight)
         height -= (y + height) - clipHeight;

      if(height < 0)
         return;

      try
      {
         // Bit values 0x2000 and 0x4000 are 8192 and 16384, the codes GraphicsRenderer maps to
         // mirror transforms.
         int transform = 0;
         
         // clip to destination area
         graphics.setClip(x, y, width, height);

         // flip horizontally
         if((flags & 1) != 0)
         {
            transform |= 0x2000;
            // Mirrors the source x within the image: width 64, srcX 8 and cell width 16 give 40.
            srcX = imageWidth(image) - srcX - width;
         }

         // flip vertically
         if((flags & 2) != 0)
         {
            transform |= 0x4000;
            srcY = imageHeight(image) - srcY - height;
         }

         // draw transformed
         if(transform == 0)
            graphics.drawImage(image, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT);
         else
            renderer.drawRegion(image, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT, transform);

         // restore clip
         graphics.setClip(0, 0, clipWidth, clipHeight);
      }
      catch(Exception ex) { }
   }
   
   /**
    * Does no screen-bounds checks and leaves the clip set to this rectangle afterwards.
    */
   public static void drawClipped(Image image, int x, int y,
         int srcX, int srcY, int width, int height)
   {
      try
      {
         // force clip
         graphics.setClip(x, y, width, height);

         // draw clipped
         graphics.drawImage(image, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT);
      }
      catch(Exception ex) { }
   }

   public static void drawClippedRenderer(Image image, int x, int y,
      int srcX, int srcY, int width, int height)
   {
      // clip horizontally
      if(x < 0)
      {
         int offset = -x;
         x += offset;
         width -= offset;
         srcX += offset;
      }

      if((x + width) > clipWidth)
         width -= (x + width) - clipWidth;

      if(width < 0)
         return;
      
      // clip vertically
      if(y < 0)
      {
         int offset = -y;
         y += offset;
         height -= offset;
         srcY += offset;
      }

      if((y + height) > clipHeight)
         height -= (y + height) - clipHeight;

      if(height < 0)
         return;

      // draw clipped
      graphics.setClip(x, y, width, height);
      // Transform 0 with the clip set shows only the source region at x, y.
      renderer.drawRegion(image, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT, 0);
      graphics.setClip(0, 0, clipWidth, clipHeight);
   }

   public static void drawFromRect(Image image, int x, int y,
      Rect rect, int flags)
   {
      // get rectangle dimensions
      int srcX = rect.x;
      int srcY = rect.y;
      int width = rect.width;
      int height = rect.height;

      // clip horizontally
      if(x < 0)
      {
         int offset = -x;
         x += offset;
         width -= offset;
         srcX += offset;
      }

      if((x + width) > clipWidth)
         width -= (x + width) - clipWidth;

      if(width < 0)
         return;

      // clip vertically
      if(y < 0)
      {
         int offset = -y;
         y += offset;
         height -= offset;
         srcY += offset;
      }

      if((y + height) > clipHeight)
         height -= (y + height) - clipHeight;

      if(height < 0)
         return;

      try
      {
         // The clip is not reset to the full screen afterwards, and only flag bit 1 (horizontal
         // mirror) is honoured here.
         graphics.setClip(x, y, width, height);
         graphics.clipRect(x, y, width, height);

         int transform = 0;
         
         // flip horizontally
         if((flags & 1) != 0)
         {
            transform |= 0x2000;
            srcX = imageWidth(image) - srcX - width;
         }

         // draw transformed
         if(transform == 0)
            graphics.drawImage(image, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT);
         else
            renderer.drawRegion(image, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT, transform);

      }
      catch(Exception ex) { }
   }
   
   public static void drawText(BitmapFont font, String text, int x, int y)
   {
      // cellSize is filled by BitmapFont.buildGlyphs, so that must run before any text is drawn.
      int width = font.cellSize.originX;
      int height = font.cellSize.originY;

      int baseline = font.baseline;
      char characters[] = text.toCharArray();
      
      for(int i = 0; i < text.length(); i++)
      {
         char c = characters[i];

         // get character map
         Point map = font.glyphs[c];
      
         // render character
         if(map != null)
         {
            // baseline moves the source cell down within the font image; the destination y is
            // unchanged.
            drawTransformed(font.image, x, y, map.originX, map.originY + baseline, width, height, 0);

            // advance draw position
            x += width;
   
            // Wraps to the next text line at x 0 once the pen reaches the screen's right edge.
            if(x >= clipWidth)
            {
               x = 0;
               y += height;
            }
         }
      }
   }
   
   public static void drawTextCentered(BitmapFont font, String s, int y)
   {
      // Assumes one cell per character: clipWidth 176 with 5 characters of width 8 gives x (176 -
      // 40) >> 1 = 68.
      drawText(font, s, (clipWidth - (s.length() * font.cellSize.originX)) >> 1, y);
   }

   public static int imageWidth(Image i)
   {
      return i.getWidth();
   }
   
   public static int imageHeight(Image i)
   {
      return i.getHeight();
   }
   
   public static Image createImage(int width, int height)
   {
      return Image.createImage(width, height);
   }
   
   public static void fillScreen(int color)
   {
      setColor(color);
      graphics.fillRect(0, 0, clipWidth, clipHeight);
   }
   
   public static Image flipHorizontal(Image src)
   {
      // get dimensions
      int width = imageWidth(src);
      int height = imageHeight(src);

      // create destination image
      Image transformed = createImage(width, height); 

      // save reference to current graphics
      Graphics current = graphics;
      // Later drawing calls go into the new image until setGraphics restores the saved target.
      setGraphics(transformed.getGraphics());

      // draw flipped image
      for(int i = 0; i < width; i++)
         drawClipped(src, i, 0, width - i - 1, 0, 1, height);

      // restore previous graphics
      setGraphics(current);      
      
      return transformed;
   }
}
