/*
 * A Help button that is its own listener. Every press builds a new non-modal InfoDialog on
 * help.txt and shows it, so repeated presses open several dialogs.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Shows the help text in an InfoDialog.
public class HelpButton extends Button
    implements ActionListener
{
    private Applet applet;

    public HelpButton(Applet applet)
    {
        super("Help");
        this.applet = applet;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        new InfoDialog(this, applet, "help.txt").setVisible(true);
    }
}
