/**
 * Base for terms that define their own equality and hashing; self returns this term.
 */
public abstract class AbstractTerm extends Settings implements Valued {
	public static int count;

	@Override
	public AbstractTerm self() {
		return this;
	}

	@Override
	public abstract int hashCode();

	@Override
	public abstract boolean equals(Object o);
}
