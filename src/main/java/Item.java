/**
 * An AbstractTerm that counts as equal to any AbstractTerm its matches accepts; other objects are
 * never equal.
 */
public abstract class Item extends AbstractTerm {
	abstract boolean matches(AbstractTerm term);

	@Override
	public boolean equals(Object o) {
		return (o instanceof AbstractTerm) && matches((AbstractTerm) o);
	}
}
