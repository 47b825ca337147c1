/*
 * Starts by showing the dialog's current summary, then listens for its summary changes. Each
 * change sets the new text and revalidates the parent, so the layout follows the text's new width.
 */
import java.awt.Label;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

// A label that always shows the score dialog's two numbers.
public class ValueTracker extends Label
    implements PropertyChangeListener
{
    public ValueTracker(ScoreDialog scoredialog)
    {
        super(scoredialog.summary);
        scoredialog.addPropertyChangeListener("summary", this);
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        setText((String)propertychangeevent.getNewValue());
        if(getParent() != null)
            getParent().validate();
    }
}
