/**
 * Two static flags shared by the whole process, both false at start.
 */
public class Settings {
	public static boolean flag;
	public static boolean active;
}
