// One shown character of a TextLine and its script type.
public class TextSegment
{
  public char ch;
  /**
   * -1 subscript, -2 superscript or -3 plain, as TextLine assigns it.
   */
  public int scriptType;

  public TextSegment (char ch, int scriptType)
  {
    this.ch = ch;
    this.scriptType = scriptType;
  }
} // end class
