/*
 * Fetches the named file from the applet's code base, decodes it as UTF-8 and shows it in a 420 by
 * 300 WrappedTextCanvas above a Close button. The dialog is non-modal and titled with the file
 * name; both the button and the window's close box dispose it.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Shows a text file from the applet's code base: the info text, or another one named.
public class InfoDialog extends Dialog
    implements ActionListener
{
    public InfoDialog(Component parent, Applet applet)
    {
        this(parent, applet, "info.txt");
    }

    public InfoDialog(Component parent, Applet applet, String fileName)
    {
        super(ScoreDialog.frameOf(parent), fileName, false);
        String text = "";
        try
        {
            // DataUtil.fetchBytes gives null for a missing file, so new String throws, the trace
            // is printed and the text stays empty.
            text = new String(DataUtil.fetchBytes(DataUtil.buildUrl(applet.getCodeBase().toString(), fileName)), "UTF-8");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        add("Center", new WrappedTextCanvas(text, 420, 300));
        Button button = new Button("Close");
        button.addActionListener(this);
        add("South", button);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent windowevent)
            {
                dispose();
            }
        });
        pack();
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        dispose();
    }
}
