/**
 * One static flag, isNoCanvas, shared process-wide and false at start.
 */
public class Setup {
	public static boolean isNoCanvas = false;
}
