import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * An abstract canvas drawn through an offscreen image. Every resize to a nonzero size makes a
 * fresh image, swaps in its graphics and calls renderImage to fill it. paint only copies that
 * image, and update skips the background clear.
 */
public abstract class BufferedCanvas extends Canvas
{
  public static boolean stopFlag = false;
  Image offscreenImage;
  Graphics offscreenGraphics;

  public BufferedCanvas (int w, int h)
  {
    setSize (w, h);
    setPreferredSize (new Dimension (w, h));
  }

  public abstract void renderImage ();

  public void setBounds (int x, int y, int w, int h)
  {
    super.setBounds (x, y, w, h);
    if (!((w == 0) || (h == 0)))
    {
      // createImage gives null while the canvas isn't displayable; the old graphics are then kept
      // and renderImage still runs.
      offscreenImage = createImage (w, h);
      if (offscreenImage != null && offscreenGraphics != null)
        offscreenGraphics.dispose ();
      if (offscreenImage != null)
        offscreenGraphics = offscreenImage.getGraphics ();
      renderImage ();
    }
  }

  public void update (Graphics g)
  {
    paint (g);
  }

  public void paint (Graphics g)
  {
    if (offscreenImage != null)
      g.drawImage (offscreenImage, 0, 0, this);
  }
} // end class
