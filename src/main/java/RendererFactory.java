/*
 * Builds the ImageRenderer that GraphicsUtil uses, always a GraphicsRenderer over the given
 * Graphics.
 */
import javax.microedition.lcdui.Graphics;

public class RendererFactory
{
   public static ImageRenderer createRenderer(Graphics graphics)
   {
      return new GraphicsRenderer(graphics);
   }
}
