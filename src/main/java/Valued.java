/**
 * Requires only self, which returns a Valued.
 */
public interface Valued {
	Valued self();
}
