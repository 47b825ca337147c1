/*
 * Each test starts the program through FunctionMachine.main, takes the showing frame and the
 * FunctionMachine inside it, and works on the machine's package-visible fields; After disposes the
 * frame. Presses are ActionEvents sent on the event thread with invokeAndWait, so the handler has
 * run when press returns, while the Robot test types real keys. Reports go to a local HttpServer.
 * Window closing runs in a child JVM because it ends the process.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Drives the program as main() joins it: AppletFrame, ParamLoader and FunctionMachine.
public class FunctionMachineTest
{
    private Frame frame;
    private FunctionMachine machine;

    @Before
    public void startProgram() throws Exception
    {
        FunctionMachine.main(new String[0]);
        // getFrames also lists frames from earlier tests, disposed but still known, so only a
        // showing one is taken.
        for(Frame f : Frame.getFrames())
            if(f.isShowing())
                frame = f;
        machine = (FunctionMachine)frame.getComponent(0);
        // Lets pending layout and painting finish, so the canvases have their offscreen images
        // before a test looks at them.
        new Robot().waitForIdle();
    }

    @After
    public void closeProgram()
    {
        frame.dispose();
    }

    private static void press(Component component) throws Exception
    {
        // Delivers the event straight to the component's listeners, without a real click, and
        // waits until they return.
        EventQueue.invokeAndWait(() -> component.dispatchEvent(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, "")));
    }

    private void check(int choice, String answer) throws Exception
    {
        machine.optionChoice.select(choice);
        machine.answerField.setText(answer);
        press(machine.checkButton);
    }

    /**
     * Depth-first search in component order: the first match wins and null means none, which the
     * dialog tests rely on.
     */
    private static <T> T find(Container container, Class<T> type)
    {
        for(Component component : container.getComponents())
        {
            if(type.isInstance(component))
                return type.cast(component);
            T found = component instanceof Container ? find((Container)component, type) : null;
            if(found != null)
                return found;
        }
        return null;
    }

    @Test
    public void startShowsTheMachineAndItsPicture()
    {
        assertTrue(machine.inputField.isShowing());
        assertTrue(machine.calculateButton.isShowing());
        assertTrue(machine.checkButton.isShowing() && machine.resetButton.isShowing());
        assertEquals(4, machine.optionChoice.getItemCount());
        // The mask drops the alpha byte so only the colour is compared.
        int grey = ((java.awt.image.BufferedImage)machine.imageCanvas.offscreenImage).getRGB(5, 5) & 0xffffff;
        assertEquals(0xdddddd, grey);
    }

    @Test
    public void machineAddsTheSecretNumber() throws Exception
    {
        machine.inputField.setText("5");
        press(machine.calculateButton);
        assertEquals(String.valueOf(5 + machine.secretNumber), machine.answerLabel.getText());
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        machine.inputField.setText("");
        java.awt.Point at = machine.inputField.getLocationOnScreen();
        // A real click gives the field focus, so the keys below reach it.
        robot.mouseMove(at.x + 5, at.y + 5);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Typing 2 then Tab computes without a press: moving focus away is enough to show 2 +
        // secretNumber.
        for(int key : new int[] {KeyEvent.VK_2, KeyEvent.VK_TAB})
        {
            robot.keyPress(key);
            robot.keyRelease(key);
        }
        robot.waitForIdle();
        assertEquals(String.valueOf(2 + machine.secretNumber), machine.answerLabel.getText());
        // The expected 23 requires the 3 to follow the 2 in the input field; Enter then computes
        // again.
        robot.keyPress(KeyEvent.VK_3);
        robot.keyRelease(KeyEvent.VK_3);
        robot.keyPress(KeyEvent.VK_ENTER);
        robot.keyRelease(KeyEvent.VK_ENTER);
        robot.waitForIdle();
        assertEquals(String.valueOf(23 + machine.secretNumber), machine.answerLabel.getText());
        for(String text : new String[] {"", "abc"})
        {
            machine.inputField.setText(text);
            press(machine.calculateButton);
            assertEquals(String.valueOf(23 + machine.secretNumber), machine.answerLabel.getText());
        }
    }

    @Test
    public void rightCheckOpensTheScoreAndWrongOneHidesIt() throws Exception
    {
        String secret = String.valueOf(machine.secretNumber);
        // Choice 0 with the right number and choice 2 with no number both leave the counts at 0 /
        // 0.
        check(0, secret);
        check(2, "");
        // Both labels are empty in this program, so summary reads solved, a slash, then checks.
        assertEquals("0 / 0", machine.scoreDialog.summary);
        check(2, secret);
        assertTrue(machine.scoreDialog.isOpen());
        assertEquals("1 / 1", machine.scoreDialog.summary);
        // A wrong number while the dialog is open closes it, counting a check but no solve.
        check(1, String.valueOf(machine.secretNumber + 1));
        assertFalse(machine.scoreDialog.isOpen());
        assertEquals("1 / 2", machine.scoreDialog.summary);
    }

    @Test
    public void resetStartsANewProblem() throws Exception
    {
        // imageIndex alternates between 0 and 1 with each new problem, hence 1 - picture.
        int picture = machine.imageIndex;
        machine.inputField.setText("4");
        machine.answerField.setText("4");
        // A wrong check is made first; after reset both fields are empty and the counts read 0 /
        // 0.
        check(1, "99");
        press(machine.resetButton);
        assertEquals("", machine.inputField.getText());
        assertEquals("", machine.answerField.getText());
        assertEquals(1 - picture, machine.imageIndex);
        assertEquals("0 / 0", machine.scoreDialog.summary);
    }

    @Test
    public void scoreShowsCountsAndItsButtonStartsTheNextProblem() throws Exception
    {
        check(1, String.valueOf(machine.secretNumber));
        ValueTracker tracker = find(machine, ValueTracker.class);
        assertEquals("1 / 1", tracker.getText());
        // The first Label found is solvedLabel, which was added first; it shows just the count
        // because its label text is empty.
        Label solved = find(machine.scoreDialog, Label.class);
        assertEquals("1", solved.getText());
        int picture = machine.imageIndex;
        // The dialog's only Button is Next, which hides it and seeds a new problem.
        press(find(machine.scoreDialog, Button.class));
        assertFalse(machine.scoreDialog.isOpen());
        assertFalse(machine.solved);
        assertEquals(1 - picture, machine.imageIndex);
        // The solved count survives the new problem while checks restart at 0.
        assertEquals("1 / 0", tracker.getText());
    }

    @Test
    public void sameSeedsGiveTheSameProblem() throws Exception
    {
        int seeds[] = {12, 345, 6789, 10};
        EventQueue.invokeAndWait(() -> machine.setValues(seeds));
        int secret = machine.secretNumber;
        int rule = machine.correctIndex;
        EventQueue.invokeAndWait(() -> machine.setValues(seeds));
        // Equal seeds must give the same secret number and the same right choice.
        assertEquals(secret, machine.secretNumber);
        assertEquals(rule, machine.correctIndex);
    }

    @Test
    public void infoAndHelpShowTheirTexts() throws Exception
    {
        press(machine.infoButton);
        press(find(machine, HelpButton.class));
        new Robot().waitForIdle();
        // Only showing dialogs that hold a WrappedTextCanvas are counted, which leaves the score
        // dialog out.
        Window dialogs[] = frame.getOwnedWindows();
        int shown = 0;
        for(Window dialog : dialogs)
        {
            WrappedTextCanvas canvas = find(dialog, WrappedTextCanvas.class);
            if(canvas == null || !dialog.isShowing())
                continue;
            java.awt.image.BufferedImage image = (java.awt.image.BufferedImage)canvas.offscreenImage;
            int dark = 0;
            // Counts pixels in the top 30 rows whose blue byte is below 128; more than 20 means
            // text was drawn, not an empty file.
            for(int x = 0; x < image.getWidth(); x++)
                for(int y = 0; y < 30; y++)
                    dark += (image.getRGB(x, y) & 0xff) < 128 ? 1 : 0;
            assertTrue(dark > 20);
            shown++;
        }
        assertEquals(2, shown);
        // The info dialog's Button is Close; pressing it disposes the dialog, so it is no longer
        // displayable.
        press(find(machine.infoDialog, Button.class));
        assertFalse(machine.infoDialog.isDisplayable());
        // A closing event on each remaining text dialog goes through its window adapter, which
        // disposes it.
        for(Window dialog : frame.getOwnedWindows())
            if(dialog.isShowing() && find(dialog, WrappedTextCanvas.class) != null)
                EventQueue.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        for(Window dialog : frame.getOwnedWindows())
            assertFalse(dialog.isShowing() && find(dialog, WrappedTextCanvas.class) != null);
    }

    @Test
    public void rightCheckIsReportedAfterTheStart() throws Exception
    {
        Vector<String> reports = new Vector<>();
        // Port 0 lets the system pick a free port. The handler records each request's path and
        // query and answers 200 with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            reports.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        frame.dispose();
        machine = new FunctionMachine();
        Hashtable parameters = ParamLoader.load(machine);
        // Values for the six report parameters in AppletParams.names order, overwriting those from
        // params.properties.
        String values[] = {"7", "3", "127.0.0.1", String.valueOf(server.getAddress().getPort()), "/report", "true"};
        for(int i = 0; i < values.length; i++)
            parameters.put(AppletParams.names[i], values[i]);
        // The start report must come from building the frame, since only one check follows.
        frame = new AppletFrame(parameters, machine, AccessGuard.create(machine));
        check(1, String.valueOf(machine.secretNumber));
        server.stop(0);
        // Both reports are in before stop: each report waits for the reply, and check waits for
        // the handler.
        assertEquals(2, reports.size());
        assertEquals("/report?learner=7&class=3&activity=&event=start&correct=false&value=0", reports.get(0));
        assertEquals("/report?learner=7&class=3&activity=&event=&correct=true&value=0", reports.get(1));
    }

    @Test
    public void closingTheWindowEndsTheProgram() throws Exception
    {
        // Runs the same Java with the same class path, so the child sees these classes.
        String javaCommand = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(javaCommand, "-cp", System.getProperty("java.class.path"), "FunctionMachineTest$CloseWindow")
            .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertTrue(process.waitFor(30, TimeUnit.SECONDS));
        // Exit code 0 shows that windowClosing's System.exit(0) ended the child, not the fallback
        // exit 3.
        assertEquals(output, 0, process.exitValue());
        assertTrue(output, output.contains("blocked after close: true"));
    }

    // Started by closingTheWindowEndsTheProgram: opens the program and closes its window.
    public static class CloseWindow
    {
        public static void main(String args[]) throws Exception
        {
            FunctionMachine.main(args);
            // The hook runs during System.exit, after windowClosing has set the flag, so it should
            // print true.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("blocked after close: " + AccessGuard.isBlocked(null))));
            System.out.println("blocked while open: " + AccessGuard.isBlocked(null));
            Frame frame = Frame.getFrames()[0];
            // The closing event is posted to the event thread. If it never ends the process, the
            // sleep runs out and exit 3 fails the test.
            EventQueue.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
            Thread.sleep(20000);
            System.exit(3);
        }
    }
}
