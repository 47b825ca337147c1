/**
 * Version term whose string must pass isValidVersion at construction. Hashing, matching and
 * toString all use that string unchanged.
 */
public class Version extends Item {

	/**
	 * A null value throws NullPointerException inside isValidVersion.
	 */
	public Version(String value) {
		if (!isValidVersion(value)) {
			throw (new IllegalArgumentException(
					messages[0] + value + messages[1]));
		} else {
			this.value = value;
		}
	}

	public String getValue() {
		return value;
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	boolean matches(AbstractTerm term) {
		if (!(term instanceof Version)) {
			return false;
		}
		return value.equals(((Version) term).value);
	}

	@Override
	public String toString() {
		return getValue();
	}

	/**
	 * Needs a first digit from 0 to 2, a dot, then digit groups split by single dots. So "1.2.10"
	 * passes, while "1..2", "1.2." and "3.1" fail.
	 */
	private static boolean isValidVersion(final String s) {
		if (s.length() < 3) {
			return false;
		}
		if (s.charAt(1) != '.') {
			return false;
		}
		char a = s.charAt(0);
		if ((a < '0') || (a > '2')) {
			return false;
		}
		boolean digitSeen = false;
		// Scanning right to left, digitSeen records whether the group right of each dot has a
		// digit.
		for (int i = s.length() - 1; i >= 2; i--) {
			a = s.charAt(i);
			if (('0' <= a) && (a <= '9')) {
				digitSeen = true;
			} else if (a == '.') {
				if (!digitSeen) {
					return false;
				} else {
					digitSeen = false;
				}
			} else {
				return false;
			}
		}
		if (!digitSeen) {
			return false;
		}
		return true;
	}

	String value;
	/**
	 * Text placed before and after the rejected value in the constructor's exception message.
	 */
	private static final String[] messages;
	static {
		String[] messagesArr = new String[2];
		String text = "";
		char c[] = new char[text.length()];
		for (int i = 0; i < c.length; ++i) {
			char b = 0;
			switch (i % 5) {
			case 0:
				b = (char) 0x0f;
				break;
			case 1:
				b = (char) 0x60;
				break;
			case 2:
				b = (char) 0x55;
				break;
			case 3:
				b = (char) 0x2a;
				break;
			default:
				b = (char) 0x37;
				break;
			}
			c[i] = (char) (text.charAt(i) ^ b);
		}
		messagesArr[0] = new String(c).intern();
		text = "";
		c = new char[text.length()];
		for (int i = 0; i < c.length; ++i) {
			char b = 0;
			switch (i % 5) {
			case 0:
				b = (char) 0x0f;
				break;
			case 1:
				b = (char) 0x60;
				break;
			case 2:
				b = (char) 0x55;
				break;
			case 3:
				b = (char) 0x2a;
				break;
			default:
				b = (char) 0x37;
				break;
			}
			c[i] = (char) (text.charAt(i) ^ b);
		}
		messagesArr[1] = new String(c).intern();
		messages = messagesArr;
	}
}
