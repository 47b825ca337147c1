/**
 * One static flag, toggled, shared process-wide and false at start.
 */
public class ToggleState {
   public static boolean toggled = false;
}
