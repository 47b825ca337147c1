/*
 * getPreferredSize gives the width and height passed in, whatever the text, so layouts size it by
 * those numbers alone.
 */
import java.awt.Dimension;
import java.awt.Label;

// A label whose preferred size is fixed: FunctionMachine uses it as a spacer.
public class SizedTextField extends Label
{
    private Dimension size;

    public SizedTextField(String text, int width, int height, int alignment)
    {
        super(text, alignment);
        size = new Dimension(width, height);
    }

    public Dimension getPreferredSize()
    {
        return size;
    }
}
