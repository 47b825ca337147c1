/*
 * Hosts an applet in a Frame by acting as its stub. Parameters come from the given table. Both
 * code base and document base are the location the applet's class was loaded from.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.net.URL;
import java.util.Hashtable;

// The standalone host: a window that gives the applet its parameters and code base.
public class AppletFrame extends Frame
    implements AppletStub
{
    private Hashtable parameters;
    private Applet applet;

    public AppletFrame(Hashtable parameters, Applet applet, AccessGuard guard)
    {
        this.parameters = parameters;
        this.applet = applet;
        // The stub must be set before init so that getParameter and getCodeBase work during init.
        // The guard is attached only after the window shows.
        applet.setStub(this);
        add(applet);
        applet.init();
        applet.start();
        pack();
        setVisible(true);
        addWindowListener(guard);
    }

    public boolean isActive()
    {
        return isShowing();
    }

    public URL getDocumentBase()
    {
        return getCodeBase();
    }

    public URL getCodeBase()
    {
        return applet.getClass().getProtectionDomain().getCodeSource().getLocation();
    }

    public String getParameter(String name)
    {
        return (String)parameters.get(name);
    }

    public AppletContext getAppletContext()
    {
        return null;
    }

    public void appletResize(int width, int height)
    {
        applet.setSize(width, height);
        pack();
    }
}
