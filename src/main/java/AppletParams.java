/*
 * isLocal tells whether a parameter name is one of the six report names, by exact, case-sensitive
 * match.
 */
import java.util.Arrays;

// The parameters that a hosting page gives the applet.
public class AppletParams
{
    // learner id, class id, report host, report port, report path, "true" to send reports
    public static final String names[] = {
        "learnerId", "classId", "reportHost", "reportPort", "reportPath", "reportOn"
    };

    public static boolean isLocal(String name)
    {
        return Arrays.asList(names).contains(name);
    }
}
