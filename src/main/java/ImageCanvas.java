/*
 * Shows one AWT Image: setImage stores it, and renderImage clears the offscreen buffer inherited
 * from BufferedCanvas to white, draws the image at the top-left corner and requests a repaint.
 */
import java.awt.Color;
import java.awt.Image;

public class ImageCanvas extends BufferedCanvas
{
  private Image image;
  public static boolean enabled = false;
  //--------------------------------------------------------------------
  public ImageCanvas (int w, int h)
  {
    super (w, h);
  }

 //--------------------------------------------------------------------
 public void renderImage ()
 {
   // Does nothing until the buffer exists.
   if (offscreenGraphics == null) return;
   offscreenGraphics.setColor (Color.white);
   offscreenGraphics.fillRect (0, 0, getSize().width, getSize().height);
   offscreenGraphics.drawImage (image, 0, 0, this);
   repaint();
 }

 //--------------------------------------------------------------------
  public void setImage (Image m)
  {
    image = m;
  }

} // end class
