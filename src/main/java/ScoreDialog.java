/*
 * Keeps two counts, problems solved and checks made, and shows each as its label text followed by
 * the number, above a Next button. open counts a solve and a check and shows the dialog; close
 * counts a check and hides it; reset sets the checks. Each change goes through refresh, which
 * rebuilds summary and fires it as a property change for listeners such as ValueTracker.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

// Shows the problems solved and the checks made on the current one; its button starts the next problem.
public class ScoreDialog extends Dialog
    implements ActionListener
{
    private String labels[];
    private Configurable target;
    private Label solvedLabel;
    private Label checksLabel;
    private int solved;
    private int checks;
    String summary = "";

    /**
     * labels needs at least two entries; with both empty, summary after one open reads "1 / 1".
     */
    public ScoreDialog(String labels[], String title, boolean modal, Component parent, Configurable target)
    {
        super(frameOf(parent), title, modal);
        this.labels = labels;
        this.target = target;
        setLayout(new GridLayout(3, 1));
        solvedLabel = new Label("", Label.CENTER);
        checksLabel = new Label("", Label.CENTER);
        add(solvedLabel);
        add(checksLabel);
        Button button = new Button("Next");
        button.addActionListener(this);
        add(button);
        refresh();
        pack();
    }

    static Frame frameOf(Component component)
    {
        // Walks up the parents to the nearest Frame; with none, null is returned and the dialog
        // has no owner.
        while(component != null && !(component instanceof Frame))
            component = component.getParent();
        return (Frame)component;
    }

    private void refresh()
    {
        solvedLabel.setText(labels[0] + solved);
        checksLabel.setText(labels[1] + checks);
        String old = summary;
        summary = labels[0] + solved + " / " + labels[1] + checks;
        firePropertyChange("summary", old, summary);
    }

    public void open()
    {
        solved++;
        checks++;
        refresh();
        setVisible(true);
    }

    public void close()
    {
        checks++;
        refresh();
        setVisible(false);
    }

    public boolean isOpen()
    {
        return isVisible();
    }

    public void reset(int n)
    {
        checks = n;
        refresh();
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        setVisible(false);
        Random random = new Random();
        int seeds[] = new int[4];
        for(int i = 0; i < seeds.length; i++)
        {
            seeds[i] = random.nextInt();
            // Drops digits until the value is within 10000 either way, then takes its size:
            // -123456789 becomes -1234, then 1234.
            while(Math.abs(seeds[i]) > 10000)
                seeds[i] /= 10;
            seeds[i] = Math.abs(seeds[i]);
        }
        target.setValues(seeds);
    }
}
