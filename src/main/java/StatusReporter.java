/*
 * Each report builds a query of learner, class, activity, event, correct flag and value,
 * URL-encoding the two strings, and sends it as a GET to the configured host, port and path. start
 * records the activity that later reports carry and sends a start report. Any failure is printed
 * and the report dropped.
 */
import java.applet.Applet;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

// Sends the learner's progress to a report server, one HTTP GET a report.
public class StatusReporter
{
    private String host;
    private int port;
    private String path;
    private int classId;
    private int learnerId;
    private String activity = "";

    public StatusReporter(String host, int port, String path, int classId, int learnerId)
    {
        this.host = host;
        this.port = port;
        this.path = path;
        this.classId = classId;
        this.learnerId = learnerId;
    }

    public void start(Applet applet, String activity)
    {
        this.activity = activity;
        report("start", false, 0);
    }

    public void report(String event, boolean correct, int value)
    {
        try
        {
            String query = "learner=" + learnerId + "&class=" + classId
                + "&activity=" + URLEncoder.encode(activity, "UTF-8")
                + "&event=" + URLEncoder.encode(event, "UTF-8")
                + "&correct=" + correct + "&value=" + value;
            HttpURLConnection connection = (HttpURLConnection)new URL("http", host, port, path + "?" + query).openConnection();
            // Asking for the response code sends the request and waits for the answer, so report
            // blocks until the server replies.
            connection.getResponseCode();
            connection.disconnect();
        }
        catch(Exception exception)
        {
            System.out.println("report not sent: " + exception);
        }
    }
}
