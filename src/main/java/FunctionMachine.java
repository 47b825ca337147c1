/*
 * Runs a guessing game in which each round hides one operation from options together with a
 * number, lets the player feed in inputs to see the outputs, and then checks a guessed operation
 * and number. buildInterface lays out the widgets and starts the first round. actionPerformed
 * handles every button and field event, and applyOperation is the one arithmetic routine used both
 * for the output preview and for the answer check. Round state lives in secretNumber,
 * correctIndex, imageIndex and solved, and newRound resets all four. Parameters come from a static
 * table filled by init or main, and getParameter reads that table for every non-local name.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

public class FunctionMachine extends Applet
    implements ActionListener, Configurable, Displayable
{

    /**
     * Its length sizes the images array (two slots), and the array is passed to
     * ParamLoader.initialize.
     */
    public static final String[] configKeys = {
        maskedToString(toMaskedChars("")), maskedToString(toMaskedChars(""))
    };

    /**
     * newRound passes the span upperBound - lowerBound (20) to nextInt and adds lowerBound (-10),
     * so these two values frame the secret number.
     */
    protected final int upperBound = 10;
    protected final int lowerBound = -10;
    /**
     * Labels of the three operations. A label's position is what correctIndex and the choice
     * selection refer to, and applyOperation picks its arithmetic branch by comparing against the
     * label.
     */
    protected final String options[] = {
        "", "", ""
    };
    protected final String textTitle;
    protected final String textSubmit;
    protected final String textCorrect;
    protected final String textReset;
    protected Image images[];
    protected Button resetButton;
    protected Label answerLabel;
    protected NumericField inputField;
    protected ImageCanvas imageCanvas;
    protected Button calculateButton;
    protected Label statusLabel;
    protected Choice optionChoice;
    protected NumericField answerField;
    protected Button checkButton;
    /**
     * secretNumber and correctIndex together define the hidden rule for the current round.
     */
    protected int secretNumber;
    protected int correctIndex;
    protected int imageIndex;
    protected RandomStream random;
    protected ScoreDialog scoreDialog;
    protected Button infoButton;
    InfoDialog infoDialog;
    /**
     * Set on the first correct check of a round so the score dialog opens only once per round;
     * newRound clears it.
     */
    protected boolean solved;
    /**
     * Set to true only by main, where it turns on the AccessGuard check at the top of
     * actionPerformed.
     */
    private static boolean standalone = false;
    private boolean verbose;
    /**
     * Shared by every instance. init loads it only when main has not already done so.
     */
    private static Hashtable parameters;
    /**
     * Widths of the two spacer fields in the score panel.
     */
    static int fieldWidth = 20;
    static int sliderWidth = 80;
    private StatusReporter reporter;
    /**
     * Every label, message and layout constraint name is read from this table by index. Each entry
     * is decoded once, when the class loads.
     */
    private static final String strings[] = {
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars("")),
        maskedToString(toMaskedChars(""))
    };

    /**
     * The four text fields are fixed here from the string table, and the images array gets one
     * slot per config key.
     */
    public FunctionMachine()
    {
        textTitle = strings[2];
        textSubmit = strings[3];
        textCorrect = strings[1];
        textReset = strings[4];
        images = new Image[configKeys.length];
        imageIndex = 0;
        solved = false;
        verbose = false;
        boolean flag = ImageCanvas.enabled;
        if(Settings.active)
            ImageCanvas.enabled = !flag;
    }

    public void init()
    {
        // Loading happens only if the table is still empty, which reuses the table main prepared.
        // The process exits on failure because getParameter would otherwise look up names in a
        // null table.
        if(parameters == null)
            parameters = ParamLoader.load(this);
        if(parameters == null)
            System.exit(1);
        if(getParameter(strings[5]) != null)
            try
            {
                // Boolean(String) gives true only for "true" in any letter case and false for
                // every other text.
                verbose = (new Boolean(getParameter(strings[5]).trim())).booleanValue();
            }
            catch(NumberFormatException numberformatexception)
            {
                numberformatexception.printStackTrace();
            }
        setBackground(Color.white);
        solved = false;
        ParamLoader.initialize(configKeys, this, this);
    }

    /**
     * loadedImages may hold no more entries than images has slots (two), and images[0] must be set
     * because the canvas size is taken from it.
     */
    public void buildInterface(Image loadedImages[])
    {
        boolean flag = ImageCanvas.enabled;
        for(int i = 0; i < loadedImages.length; i++)
        {
            images[i] = loadedImages[i];
            if(flag)
            {
                Settings.active = !Settings.active;
                break;
            }
        }

        resetButton = new Button(strings[12]);
        resetButton.addActionListener(this);
        infoButton = new Button(strings[25]);
        infoButton.addActionListener(this);
        Panel inputPanel = new Panel(new CustomLayout(strings[13]));
        inputPanel.add(strings[19], new Label(strings[28]));
        inputField = new NumericField(5, NumericField.defaultState);
        inputField.addActionListener(this);
        inputPanel.add(strings[19], inputField);
        inputPanel.add(strings[27], new SizedTextField("", 15, 30, 2));
        // Image.getWidth and getHeight return -1 while the size is not yet known, so the canvas
        // size depends on image loading having finished.
        imageCanvas = new ImageCanvas(images[0].getWidth(this), images[0].getHeight(this));
        answerLabel = new Label(strings[20]);
        inputPanel.add(strings[13], imageCanvas);
        inputPanel.add(strings[27], new SizedTextField("", 15, 30, 2));
        inputPanel.add(strings[11], answerLabel);
        calculateButton = new Button(strings[21]);
        calculateButton.addActionListener(this);
        statusLabel = new Label(strings[29], Label.CENTER);
        Panel answerPanel = new Panel(new CustomLayout(strings[13]));
        answerPanel.add(strings[19], new Label(strings[17]));
        optionChoice = new Choice();
        // The placeholder comes first, so choice index 1 maps to options[0]; actionPerformed
        // subtracts one for that reason.
        optionChoice.addItem(strings[7]);
        for(int j = 0; j < options.length; j++)
        {
            optionChoice.addItem(" " + options[j] + " ");
            if(flag)
                break;
        }

        answerPanel.add(strings[13], optionChoice);
        answerField = new NumericField(4, NumericField.defaultState);
        answerField.addActionListener(this);
        answerPanel.add(strings[11], answerField);
        Panel checkPanel = new Panel(new CustomLayout(strings[13]));
        checkPanel.add(strings[19], new Label(strings[15]));
        checkButton = new Button(strings[26]);
        checkButton.addActionListener(this);
        checkPanel.add(strings[11], checkButton);
        String scoreLabels[] = new String[2];
        scoreLabels[0] = strings[22];
        scoreLabels[1] = strings[18];
        scoreDialog = new ScoreDialog(scoreLabels, strings[23], false, this, this);
        setLayout(new CustomBorderLayout(strings[13]));
        add(strings[13], resetButton);
        add(strings[13], new SizedTextField("", 25, 30, 2));
        add(strings[13], inputPanel);
        add(strings[16], calculateButton);
        add(strings[13], new SizedTextField("", 25, 30, 2));
        add(strings[13], statusLabel);
        add(strings[13], new SizedTextField("", 25, 10, 2));
        add(strings[13], answerPanel);
        add(strings[13], new SizedTextField("", 25, 10, 2));
        add(strings[13], checkPanel);
        add(strings[13], new SizedTextField("", 25, 10, 2));
        Panel scorePanel = new Panel(new CustomLayout(strings[27]));
        scorePanel.add(strings[19], new ValueTracker(scoreDialog));
        scorePanel.add(strings[19], new SizedTextField("", fieldWidth, 30, 0));
        scorePanel.add(strings[19], new SizedTextField("", sliderWidth, 30, 0));
        Panel buttonPanel = new Panel(new CustomLayout(strings[27]));
        buttonPanel.add(strings[13], infoButton);
        buttonPanel.add(strings[13], new HelpButton(this));
        add(strings[13], scorePanel);
        add(strings[13], buttonPanel);
        // random has to exist before newRound runs. newRound also uses imageCanvas and
        // scoreDialog, both of which are created above.
        random = new RandomStream();
        newRound();
        // In verbose mode, every AppletParams name is printed with its value.
        if(getParameter(strings[5]) != null && (new Boolean(getParameter(strings[5]).trim())).booleanValue())
        {
            for(int k = 0; k < AppletParams.names.length; k++)
            {
                System.out.println(AppletParams.names[k] + strings[14] + getParameter(AppletParams.names[k]));
                if(flag)
                    break;
            }

        }
        // The reporter is built only when this parameter reads true. Parameters 0, 1 and 3 must
        // then parse as integers, or parseInt throws NumberFormatException.
        if(getParameter(AppletParams.names[5]) != null && (new Boolean(getParameter(AppletParams.names[5]))).booleanValue())
        {
            reporter = new StatusReporter(getParameter(AppletParams.names[2]), Integer.parseInt(getParameter(AppletParams.names[3])), getParameter(AppletParams.names[4]), Integer.parseInt(getParameter(AppletParams.names[1])), Integer.parseInt(getParameter(AppletParams.names[0])));
            reporter.start(this, strings[24]);
        }
    }

    /**
     * Hides and disposes the score dialog so it does not outlive the stopped applet.
     */
    public void stop()
    {
        if(scoreDialog != null)
        {
            scoreDialog.setVisible(false);
            scoreDialog.dispose();
        }
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        boolean flag = ImageCanvas.enabled;
        // Applies only to standalone runs. A blocked event is dropped before any handling.
        if(standalone && AccessGuard.isBlocked(actionevent))
            return;
        // Reset clears the input, the answer and the status, then draws a fresh rule.
        if(actionevent.getSource() == resetButton)
        {
            inputField.setText("");
            answerLabel.setText(strings[9]);
            statusLabel.setText(strings[2]);
            answerField.setText("");
            newRound();
            return;
        }
        if(actionevent.getSource() == calculateButton || actionevent.getSource() == inputField)
        {
            int input = 0;
            // Blank input is ignored without a message. Otherwise the hidden rule is applied to
            // the parsed input and its output is shown.
            if(!inputField.getText().trim().equals(""))
            {
                try
                {
                    input = inputField.parseValue();
                }
                catch(Exception exception)
                {
                    statusLabel.setText(strings[4]);
                    return;
                }
                int output = applyOperation(input, correctIndex, secretNumber);
                answerLabel.setText(strings[6] + output);
            }
        } else
        if(actionevent.getSource() == checkButton || actionevent.getSource() == answerField)
        {
            // A check with a blank answer or with the placeholder selected does nothing.
            if(answerField.getText().trim().equals("") || optionChoice.getSelectedItem() == strings[7])
                return;
            int answer;
            try
            {
                answer = answerField.parseValue();
            }
            catch(Exception exception)
            {
                statusLabel.setText(strings[4]);
                return;
            }
            if(optionChoice.getSelectedIndex() == 0)
            {
                statusLabel.setText(strings[3]);
                return;
            }
            int operation = optionChoice.getSelectedIndex() - 1;
            // All three operations are linear, so two rules agree everywhere once they agree at -1
            // and at 1. For example, with hidden add 3, a guess of subtract -3 gives 2 and 4 at
            // those inputs, the same values as the hidden rule, so it is accepted as equivalent.
            if(applyOperation(-1, operation, answer) == applyOperation(-1, correctIndex, secretNumber) && applyOperation(1, operation, answer) == applyOperation(1, correctIndex, secretNumber))
            {
                statusLabel.setText(strings[1]);
                // Repeated correct checks in the same round update the status but neither reopen
                // the dialog nor report again.
                if(solved)
                    return;
                scoreDialog.open();
                solved = true;
                if(reporter == null || scoreDialog == null || !scoreDialog.isOpen())
                    return;
                reporter.report(strings[8], true, 0);
                if(!flag)
                    return;
            }
            // On a wrong answer the dialog is closed and, if a reporter exists and the dialog is
            // still open, a failure is reported.
            statusLabel.setText(strings[3]);
            scoreDialog.close();
            if(reporter == null || scoreDialog == null || !scoreDialog.isOpen())
                return;
            reporter.report(strings[8], false, 0);
            if(!flag)
                return;
        }
        // A new info dialog is created only when none is currently showing.
        if(actionevent.getSource() == infoButton && (infoDialog == null || !infoDialog.isShowing()))
        {
            infoDialog = new InfoDialog(this, this);
            infoDialog.setVisible(true);
        }
    }

    /**
     * Clears solved, draws a new secret number and operation, moves to the next image and zeroes
     * the score dialog.
     */
    protected void newRound()
    {
        solved = false;
        secretNumber = lowerBound + random.nextInt(upperBound - lowerBound);
        correctIndex = random.nextInt(options.length);
        // With two images the index steps 0→1→0, so the first round shows images[1].
        imageIndex = (imageIndex + 1) % images.length;
        imageCanvas.setImage(images[imageIndex]);
        imageCanvas.renderImage();
        // Verbose mode prints the hidden operation and number to stdout.
        if(verbose)
            System.out.println(options[correctIndex] + " " + secretNumber);
        scoreDialog.reset(0);
    }

    /**
     * Applies the operation at index operation to input and number as an addition, subtraction or
     * multiplication branch. When no label matches, strings[0] goes to stderr and 0 is returned.
     */
    protected int applyOperation(int input, int operation, int number)
    {
        boolean flag = ImageCanvas.enabled;
        int result = 0;
        if(options[operation].equals(""))
        {
            result = input + number;
            if(!flag)
                return result;
        }
        if(options[operation].equals(""))
        {
            result = input - number;
            if(!flag)
                return result;
        }
        if(options[operation].equals(""))
        {
            result = input * number;
            if(!flag)
                return result;
        }
        System.err.println(strings[0]);
        return result;
    }

    public String getParameter(String s)
    {
        // Names that AppletParams treats as local go to the applet's own parameters; all others
        // are read from the shared static table.
        return AppletParams.isLocal(s) ? super.getParameter(s) : (String)parameters.get(s);
    }

    /**
     * Needs at least four seeds and an existing random, so it can only be used after
     * buildInterface. Seeding is followed by a synthetic reset click, which draws a new round from
     * the new seed.
     */
    public void setValues(int seeds[])
    {
        random.seed(seeds[0], seeds[1], seeds[2], seeds[3]);
        actionPerformed(new ActionEvent(resetButton, 0, strings[10]));
    }

    /**
     * standalone is set before construction so the event guard applies. The parameters are loaded
     * before the frame is built, so init later finds the table already filled.
     */
    public static void main(String args[])
    {
        standalone = true;
        FunctionMachine function = new FunctionMachine();
        parameters = ParamLoader.load(function);
        AppletFrame appletframe = new AppletFrame(parameters, function, AccessGuard.create(function));
        appletframe.validate();
    }

    /**
     * Returns the characters of s. A one-character string has its character XORed with 0x2d first;
     * longer strings are returned unchanged, and an empty string gives an empty array.
     */
    private static char[] toMaskedChars(String s)
    {
        char ac[] = s.toCharArray();
        if(ac.length == 1)
            ac[0] = (char)(ac[0] ^ 0x2d);
        return ac;
    }

    // XOR-decodes a masked string literal with a five-value key cycle
    private static String maskedToString(char ac[])
    {
        for(int j = 0; j < ac.length; j++)
            ac[j] = (char)(ac[j] ^ ((j % 5) != 0 ? ((j % 5) != 1 ? ((j % 5) != 2 ? ((j % 5) != 3 ? 45 : 88) : 98) : 2) : 109));

        // Interning makes equal decoded strings the same instance.
        return (new String(ac)).intern();
    }

}
