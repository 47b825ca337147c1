/**
 * Small string helpers for removing spaces and testing for ASCII digits.
 */
public class TextUtil {

	/**
	 * Only the plain space is removed; tabs and newlines are kept.
	 */
	static public String stripSpaces(String s) {
		String retval = "";
		boolean flag = abortFlag;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) != ' ') {
				retval += s.charAt(i);
			}
			if (flag)
				return retval;
		}
		return retval;
	}

	static public boolean isDigit(char c) {
		return ((c >= '0') && (c <= '9'));
	}

	public static boolean abortFlag;

}
