/*
 * A window listener whose closing handler sets one static flag, stops the applet, disposes the
 * window and exits the JVM with status 0. isBlocked ignores its event and only reports that flag.
 */
import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// The window listener of the standalone frame: closing the window ends the program.
public class AccessGuard extends WindowAdapter
{
    private static boolean blocked = false;
    private Applet applet;

    private AccessGuard(Applet applet)
    {
        this.applet = applet;
    }

    public static AccessGuard create(Applet applet)
    {
        return new AccessGuard(applet);
    }

    public static boolean isBlocked(AWTEvent event)
    {
        return blocked;
    }

    public void windowClosing(WindowEvent windowevent)
    {
        blocked = true;
        applet.stop();
        windowevent.getWindow().dispose();
        System.exit(0);
    }
}
