/*
 * Draws a whole image at a point with a transform code; GraphicsUtil's flip paths call it.
 */
import javax.microedition.lcdui.Image;

public interface ImageRenderer
{
   public abstract void drawRegion(Image src, int rectX, int rectY,
      int anchor, int transform);
}
