/*
 * Text field that parses its contents as an integer and handles its own keyboard focus. Focus
 * traversal keys are turned off so that Tab and Enter reach keyPressed. Tab fires an action event,
 * and Shift moves focus to a previous or combo field. Gaining focus selects all the text, and
 * losing it moves the caret to the end.
 */
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class NumericField extends TextField implements KeyListener, FocusListener {
	public NumericField(String v, int size, int ks, NumericField combo) {
		super(v, size);
		addFocusListener(this);
		this.ks = ks;
		this.combo = combo;
		addKeyListener(this);
		setFocusTraversalKeysEnabled(false); // let Tab reach keyPressed
	}

	public NumericField(int size, int ks) {
		this("", size, ks, null);
		addFocusListener(this);
	}

	static private int maxChar = 127;
	static private int backspaceCode = 8;

	public int parseValue() throws NumberFormatException {
		// Writes the space-free text back into the field, so the field shows exactly what gets
		// parsed.
		setText(TextUtil.stripSpaces(getText()));
		String s = TextUtil.stripSpaces(getText());
		s.trim();
		// A leading plus is dropped, so " + 4 2" becomes "+42", then "42", then 42.
		if (s.length() > 0 && s.charAt(0) == '+')
			s = s.substring(1);
		// A decimal point is rejected with errorText rather than cut off, so "3.5" throws instead
		// of giving 3.
		if (s.indexOf('.') != -1)
			throw (new NumberFormatException(errorText));
		// Empty or non-numeric text makes the Integer constructor throw NumberFormatException.
		return new Integer(s);
	}

	public static int defaultState = 1;
	public static int stateTwo = 2;
	public static int stateThree = 3;
	public static int stateFour = 4;
	public static int stateFive = 5;
	public static int stateSix = 6;
	public static int stateSeven = 7;
	public static int stateEight = 8;
	public static int actionId = -100; // id of a tab
	private NumericField combo; // field focused by shift+tab or shift+enter
	private NumericField previousField;
	private int ks;

	static {
		String text = "";
		char c[] = new char[text.length()];
		for (int i = 0; i < c.length; i++) {
			char b = 0;
			switch (i % 5) {
			case 0:
				b = (char) 0x48;
				break;
			case 1:
				b = (char) 0x4e;
				break;
			case 2:
				b = (char) 0x6e;
				break;
			case 3:
				b = (char) 0x5a;
				break;
			default:
				b = (char) 0x5d;
			}
			c[i] = (char) (text.charAt(i) ^ b);
		}
		labelText = new String(c).intern();
	}

	public static String labelText;

	static {
		String text = "";
		char c[] = new char[text.length()];
		for (int i = 0; i < c.length; i++) {
			char b = 0;
			switch (i % 5) {
			case 0:
				b = (char) 0x48;
				break;
			case 1:
				b = (char) 0x4e;
				break;
			case 2:
				b = (char) 0x6e;
				break;
			case 3:
				b = (char) 0x5a;
				break;
			default:
				b = (char) 0x5d;
			}
			c[i] = (char) (text.charAt(i) ^ b);
		}
		errorText = new String(c).intern();
	}

	public static String errorText;

	static {
		String text = "";
		char c[] = new char[text.length()];
		for (int i = 0; i < c.length; i++) {
			char b = 0;
			switch (i % 5) {
			case 0:
				b = (char) 0x48;
				break;
			case 1:
				b = (char) 0x4e;
				break;
			case 2:
				b = (char) 0x6e;
				break;
			case 3:
				b = (char) 0x5a;
				break;
			default:
				b = (char) 0x5d;
			}
			c[i] = (char) (text.charAt(i) ^ b);
		}
		defaultText = new String(c).intern();
	}

	public static String defaultText;

	public void focusLost(FocusEvent fe) {
		try {
			setCaretPosition(getText().length());
		} catch (Exception e) {
			// caret may not be settable; ignore
		}
	}

	public void focusGained(FocusEvent fe) {
		// Selecting everything lets the next keystrokes replace the old value.
		selectAll();
	}

	@Override
	public void keyPressed(KeyEvent re) {
		if ((re.getKeyCode() == KeyEvent.VK_TAB)
				|| (re.getKeyCode() == KeyEvent.VK_ENTER)) {
			if (re.getKeyCode() == KeyEvent.VK_TAB) {
				// AWT already fires an action event for Enter, so only Tab gets this one; its
				// actionId id lets listeners tell it apart.
				ActionEvent ae = new ActionEvent(this, actionId, "");
				processActionEvent(ae);
			}
			// With Shift held, focus goes to previousField when one is set, and the method stops
			// there unless Setup.isNoCanvas is true. In that case, or when previousField is null,
			// combo is asked for focus.
			if (re.isShiftDown()) {
				if (previousField != null) {
					previousField.requestFocus();
					if (!Setup.isNoCanvas)
						return;
				}
				if (combo != null) {
					combo.requestFocus();
				}
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent re) {

	}

	@Override
	public void keyTyped(KeyEvent re) {

	}
}
