/**
 * One static flag, shared by the whole process and false at start.
 */
public class FlowState {
   public static boolean alternate = false;
}
