/*
 * Draws a text string one character at a time onto an offscreen image, either word-wrapped to the
 * canvas width or broken only at explicit markers. The constructor passes the text through
 * normalizeNewlines; setBounds allocates the buffer and calls render, while paint and update only
 * copy the buffer to the screen. render and renderLines build TextLine objects and step across
 * each line's TextSegments charScale pixels at a time, drawing some segments lower or higher in a
 * font 3 points smaller. charScale is static, so every instance shares it, and it is reset from
 * fontSize whenever font metrics are selected.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.StringTokenizer;
import java.util.Vector;

public class WrappedTextCanvas extends Canvas
{
  /*   This canvas class has a "word wrap" function.    Also supports explicit line breaks in the text string. */
  //----------------------------------------------------
  public static int charScale = 6;      // pixel spacing for chars
  /**
   * Entry 0 names the font, entries 1, 2 and 4 prefix debug output, entry 3 separates lines in
   * both render paths, and entry 5 replaces each newline.
   */
  private static final String[] strings = { 

    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode("")

  }; 
  //----------------------------------------------------
  private int alignment = -1;
  /**
   * Null until setBounds receives a non-zero size and createImage succeeds; render does nothing
   * while offscreenGraphics is null.
   */
  Image offscreenImage;
  Graphics offscreenGraphics;
  Font currentFont;

  private Color textColor;
  private Color backgroundColor = Color.white;
  private int previousOffset;
  private Vector lines;
  private String text = "";

  /**
   * Added to every baseline that is drawn.
   */
  private int yOffset = 0;
  int fontSize;
  private boolean explicitLinesOnly = false;

  private boolean debugMode = false;
  private boolean preformatted = false;

  // XOR-decodes an embedded string with a repeating five-value key
  private static String decode (String s)
  {
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 112;
          break;
        case 1:
          key = 98;
          break;
        case 2:
          key = 68;
          break;
        case 3:
          key = 83;
          break;
        default:
          key = 17;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String (cs).intern();
  }

  /**
   * A null text makes normalizeNewlines throw. In AWT, setSize goes through setBounds, but
   * createImage normally returns null before the canvas has a peer, so drawing usually waits for a
   * later setBounds.
   */
  public WrappedTextCanvas (String text, int w, int h)
  {
    lines = new Vector();
    this.text = normalizeNewlines(text, 0);
    yOffset = 0;
    previousOffset = -3;
    textColor = Color.black;
    backgroundColor = Color.white;
    setSize (w, h);
    alignment = -1;
    fontSize = 12;
    explicitLinesOnly = false;
  }


  /**
   * A zero width or height keeps the old buffer; the old graphics are disposed only after a new
   * image has been created.
   */
  public void setBounds(int x, int y, int w, int h)
  {
    super.setBounds (x, y, w, h);
    if (!((w == 0) || (h == 0)))
    {
      offscreenImage = createImage (w, h);
      if (offscreenImage != null && offscreenGraphics != null)
        offscreenGraphics.dispose ();
      if (offscreenImage != null)
        offscreenGraphics = offscreenImage.getGraphics ();
      if (offscreenGraphics != null)
      {
        render ();
        repaint ();
      }
    }
  }

  /**
   * Skips the default background clear, because paint covers the whole area from the buffer.
   */
  public void update(Graphics g)
  {
    paint(g);
  }


  public void paint(Graphics g)
  {
    if (offscreenImage != null)
      g.drawImage (offscreenImage, 0, 0, this);
  }

  //----------------------------------------------------------------------------
  public void render ()
  {
    if (offscreenGraphics == null) return;

    if (backgroundColor == null)
      backgroundColor = Color.white;
    offscreenGraphics.setColor (backgroundColor);
    offscreenGraphics.fillRect (0, 0, getSize().width, getSize().height);
    if (debugMode)
    {
      offscreenGraphics.setColor (Color.red);
      offscreenGraphics.drawRect (1, 1, getSize ().width - 2, getSize ().height - 2);
    }
    // Also resets charScale to fontSize / 2, so a 12-point font gives 6 pixels per character.
    FontMetrics fm = selectFontMetrics();

    offscreenGraphics.setColor (textColor);

    if (explicitLinesOnly)
    {
      renderLines (fm);
      return;
    }

    //-- word wrap
    String currentLine = "";
    Vector lineVector = new Vector ();
    String word;

    // Runs of spaces produce no empty tokens, so they collapse to one space.
    StringTokenizer st = new StringTokenizer (text, " ", false);
    int pOffset = -3;

    while (st.hasMoreTokens())
    {
      word = st.nextToken();
      // A marker token ends the current line even when it is empty, so consecutive markers give
      // blank lines.
      if (word.equals (strings[3]))
      {
        TextLine tl = new TextLine (currentLine, pOffset);
        lineVector.addElement (tl);
        pOffset = tl.nextOffset();
        currentLine = "";
        if (!BufferedCanvas.stopFlag) continue;
      }

      // Width is estimated as (line + word + space) × charScale; with charScale 6 and width 120,
      // "hello " plus "world" is 12 characters, or 72 pixels, so the word fits. A single word
      // wider than the canvas still takes a line of its own.
      if (((currentLine + word + " ").length() * charScale) >= getSize().width)
      {
        TextLine tl = new TextLine (currentLine, pOffset);
        lineVector.addElement (tl);
        pOffset = tl.nextOffset();
        currentLine = word + " ";
        if (!BufferedCanvas.stopFlag) continue;
      }

      currentLine = currentLine + word + " ";
      if (BufferedCanvas.stopFlag) break;
    }

    if (!currentLine.equals (""))
      lineVector.addElement (new TextLine (currentLine, pOffset));

    int numLines = lineVector.size();
    int y = 1;

    int x;
    for (int i = 0; i < numLines; i++)
    {
      TextLine aline = (TextLine)lineVector.elementAt (i);
      TextSegment[] ats = aline.segments();
        x = 1;
      // -1 starts at x = 1, -2 centres and -3 right-aligns by segment count; with width 120, 10
      // segments and charScale 6, centring gives x = 30.
      if (alignment != -1)
      {
        if (alignment == -2)
          x = (getSize().width - (ats.length * charScale)) / 2;
        if (alignment == -3)
          x = getSize().width - (ats.length * charScale);
      }

      for (int j = 0; j < ats.length; j++)
      {
        // Lines are spaced a fixed 25 pixels apart whatever the font height: line i has its
        // baseline at height + 25 × i.
        y = fm.getHeight() + (i * 25);
        Font tempF = offscreenGraphics.getFont();
        TextSegment ts = ats[j];
        // The font is captured first so it can be restored after each character, whatever the
        // segment changed.
        if (ts.scriptType == -1)
        {
          offscreenGraphics.setFont (new Font (tempF.getName(),
                                               tempF.getStyle(),
                                               tempF.getSize() - 3));
          y += fm.getMaxDescent();
        }
        if (ts.scriptType == -2)
        {
          offscreenGraphics.setFont (new Font (tempF.getName(),
                                               tempF.getStyle(),
                                               tempF.getSize() - 3));
          // Raised by half the ascent, less charOffset.
          y -= (fm.getAscent() / 2) - charOffset (ts.ch, fm);
        }
        offscreenGraphics.drawString ("" + ts.ch, x, y + yOffset);
        x += charScale;
        offscreenGraphics.setFont (tempF);
        if (BufferedCanvas.stopFlag) break;
      }
      if (BufferedCanvas.stopFlag) break;

    }
    repaint();
  }

  //-------------------------------------------------
  private void renderLines (FontMetrics fm)
  {
    if (debugMode) System.out.println (strings[4] +
                                                text);

    Vector lineVector = new Vector ();

    {
      int pOffset = -3;

      // Preformatted text becomes one TextLine and is not split.
      if (preformatted)
      {
        lineVector.addElement (new TextLine (text, pOffset));
      }
      if (!preformatted || BufferedCanvas.stopFlag)
      {
        String word;
        // Every character of strings[3] acts as a delimiter and empty tokens are dropped, so here,
        // unlike in render, consecutive markers give no blank lines.
        StringTokenizer st = new StringTokenizer (text, strings[3]);
        while (st.hasMoreTokens())
        {
          word = st.nextToken();
          if (debugMode)
            System.out.println (strings[2] +
                                              word);
          TextLine tl = new TextLine (word, pOffset);
          lineVector.addElement (tl);
          pOffset = tl.nextOffset();
          if (BufferedCanvas.stopFlag) break;

        }
      }
    }

    int numLines = lineVector.size();
    if (debugMode)
      System.out.println (strings[1] +
                                        numLines);

    int y = 1;

    int x;

    for (int i = 0; i < numLines; i++)
    {
      // Saved so that shrinking one line doesn't carry over to the next; restored after the line
      // is drawn.
      int lastFontSize = fontSize;
      FontMetrics lfm = selectFontMetrics();
      TextLine aline = (TextLine)lineVector.elementAt (i);
      TextSegment[] ats = aline.segments();
      // Only the second line shrinks to fit. At 20 points with 15 segments and width 120, 150 >
      // 120 drops the size to 16; charScale becomes 8, and 120 is not > 120, so the line stays at
      // 16.
      if (i == 1)
      {
        if (ats.length * charScale > getSize().width)
        {
          if (fontSize == 16) { setFontSize (12, false); selectFontMetrics(); }
          if (fontSize == 20) { setFontSize (16, false);
          if (ats.length * charScale > getSize().width) { setFontSize (12, false); } }
          lfm = selectFontMetrics();
        }
      }

      //-- set default x start
        x = 1;

      if (alignment != -1)
      {
        if (alignment == -2)
          x = (getSize().width - (ats.length * charScale)) / 2;
        if (alignment == -3)
          x = getSize().width - (ats.length * charScale);
      }

      for (int j = 0; j < ats.length; j++)
      {
        y = lfm.getHeight() + (i * 25);
        Font tempF = offscreenGraphics.getFont();
        TextSegment ts = ats[j];
        if (ts.scriptType == -1)
        {
          offscreenGraphics.setFont (new Font (tempF.getName(),
                                               tempF.getStyle(),
                                               tempF.getSize() - 3));
          y += lfm.getMaxDescent();
        }
        if (ts.scriptType == -2)
        {
          offscreenGraphics.setFont (new Font (tempF.getName(),
                                               tempF.getStyle(),
                                               tempF.getSize() - 3));

          y -= (lfm.getAscent() / 2) - charOffset (ts.ch, lfm);
        }

        offscreenGraphics.drawString ("" + ts.ch, x, y + yOffset);
        x += charScale;
        offscreenGraphics.setFont (tempF);
        if (BufferedCanvas.stopFlag) break;
      }
      setFontSize(lastFontSize, false);
      if (BufferedCanvas.stopFlag) break;

    }
    repaint();
  }

  /**
   * Reduces the superscript raise: '-' by a quarter of the ascent, digits by 2 pixels, and other
   * characters not at all.
   */
  private int charOffset (char xc, FontMetrics fo)
  {
    int val = 0;

    if (xc == '-')
      val = fo.getAscent() / 4;
    if (TextUtil.isDigit (xc))
      val = 2;

    return (val);
  }

  /**
   * Needs offscreenGraphics to be set; both render paths call it only after their null check.
   */
  private FontMetrics selectFontMetrics ()
  {
    FontMetrics fm;

    charScale = fontSize / 2;
    currentFont = new Font (strings[0],
                            Font.PLAIN, fontSize);
    offscreenGraphics.setFont (currentFont);
    fm = offscreenGraphics.getFontMetrics();
    return (fm);
  }
  /**
   * Passing false lets renderLines change the size in the middle of drawing without starting a
   * nested render.
   */
  public void setFontSize (int size, boolean rerender)
  {
    fontSize = size;
    charScale = fontSize / 2;
    if (rerender) render();
  }

  // Replaces each newline with a marker string
  protected static  String normalizeNewlines (String aString, int quitAt)
  {
    // Builds the result one character at a time, appending strings[5] for each newline.
    StringBuffer newString;
    newString = new StringBuffer ();
    int numFound = 0;
    int index = 0;
    while (index < aString.length())
    {
      char aChar = aString.charAt (index);
      if (aChar == '\n')
      {
        newString.append (strings[5]);
        numFound++;
      }
      if (aChar != '\n' || BufferedCanvas.stopFlag)
        newString.append (aChar);
      ++index;
      if (BufferedCanvas.stopFlag) break;
    }
    return newString.toString();
  }
} // end class
