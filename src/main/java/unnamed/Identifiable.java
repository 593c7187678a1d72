/*
 * Contract for objects that expose a non-null string identifier.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface Identifiable {
	
	/**
	 * @return Some identifier
	 */
	@NonNull
	String getIdentifier();
	
}
