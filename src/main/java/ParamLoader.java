/*
 * load reads params.properties from beside the applet's class into a Properties table, which
 * AppletFrame then serves as the applet's parameters; a missing or unreadable file gives null.
 * initialize treats each key as a parameter naming an image file under the code base. It fetches
 * and decodes them all, waits on one MediaTracker until they load, and only then calls
 * buildInterface.
 */
import java.applet.Applet;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

// Reads the params file shipped beside the classes and the pictures it names.
public class ParamLoader
{
    private static final String FILE_NAME = "params.properties";

    public static Hashtable load(Applet applet)
    {
        URL url = applet.getClass().getResource(FILE_NAME);
        if(url == null)
            return null;
        Properties properties = new Properties();
        try
        {
            properties.load(new ByteArrayInputStream(DataUtil.fetchBytes(url)));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
        return properties;
    }

    public static void initialize(String keys[], Applet applet, Displayable displayable)
    {
        // Any failure ends the loop and leaves the images from that index on as null, yet
        // buildInterface still runs with the array.
        Image images[] = new Image[keys.length];
        MediaTracker mediatracker = new MediaTracker(applet);
        try
        {
            for(int i = 0; i < keys.length; i++)
            {
                URL url = DataUtil.buildUrl(applet.getCodeBase().toString(), applet.getParameter(keys[i]));
                images[i] = Toolkit.getDefaultToolkit().createImage(DataUtil.fetchBytes(url));
                mediatracker.addImage(images[i], i);
            }
            mediatracker.waitForAll();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        displayable.buildInterface(images);
    }
}
