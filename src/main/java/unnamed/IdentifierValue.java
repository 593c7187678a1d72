/*
 * Value-based Identifier holding a non-null object. equals compares the wrapped value with any
 * Identifier's getValue(), and the hash mixes the value's hash with a constant.
 */
package unnamed;

import androidx.annotation.NonNull;

final class IdentifierValue extends Identifier {
	
	private final Object value;
	
	IdentifierValue(Object value) {
		// Rejecting null here lets equals, hashCode and getValue dereference value without checks.
		if (value == null)
			throw new NullPointerException("Null value");
		this.value = value;
	}
	
	@Override
	@NonNull
	public Object getValue() {
		return this.value;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (o instanceof Identifier)
			return this.value.equals(((Identifier) o).getValue());
		return false;
	}
	
	@Override
	public int hashCode() {
		return this.value.hashCode() ^ 0xf4243;
	}
	
	@Override
	public String toString() {
		return "Identifier{value=" + value + "}";
	}
	
}
