/*
 * Each marker toggles its own script against plain, so '_' inside superscript goes straight to
 * subscript. nextOffset gives the script in force at the end, so a following line can start in it:
 * "x_2_+y^3" ends in -2.
 */
import java.util.Vector;

// Cuts a line into one segment per shown character. '_' switches subscript
// (-1) on and off, '^' superscript (-2); -3 is plain. Neither is shown.
public class TextLine
{
  private Vector segments = new Vector ();
  private int offset;

  public TextLine (String text, int scriptType)
  {
    offset = scriptType;
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt (i);
      if (c == '_')
        offset = (offset == -1) ? -3 : -1;
      else if (c == '^')
        offset = (offset == -2) ? -3 : -2;
      else
        segments.addElement (new TextSegment (c, offset));
    }
  }

  public TextSegment[] segments ()
  {
    TextSegment[] ats = new TextSegment[segments.size()];
    segments.copyInto (ats);
    return (ats);
  }

  public int nextOffset ()
  {
    return (offset);
  }
} // end class
