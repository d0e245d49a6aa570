/*
 * Implements ImageRenderer with MIDP Graphics.drawRegion, translating GraphicsUtil's flip and
 * rotation codes into Sprite transform constants and drawing the whole source image at the anchor
 * point.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsRenderer implements ImageRenderer
{
   public Graphics graphics;

   public GraphicsRenderer(Graphics graphics)
   {
      this.graphics = graphics;
   }

   public void drawRegion(Image src, int rectX, int rectY,
      int anchor, int transform)
   {
      // map to Sprite transform codes
      int spriteTransform = 0;
      // Any code not listed keeps spriteTransform at 0, so the image is drawn untransformed.
      switch(transform)
      {
      case 0: spriteTransform = 0; break;
      case 8192: spriteTransform = 2; break;   // horizontal flip: TRANS_MIRROR
      case 16384: spriteTransform = 1; break;  // vertical flip: TRANS_MIRROR_ROT180
      case 90: spriteTransform = 6; break;     // TRANS_ROT270
      case 180: spriteTransform = 3; break;    // TRANS_ROT180
      case 270: spriteTransform = 5; break;    // TRANS_ROT90
      }
      
      // Always draws the full source image; callers choose the visible part by setting the clip
      // and offsetting rectX and rectY.
      graphics.drawRegion(src, 0, 0,
         src.getWidth(), src.getHeight(), spriteTransform, rectX, rectY, anchor);
   }
}
