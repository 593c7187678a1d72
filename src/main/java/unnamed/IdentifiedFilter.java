/*
 * Filters a list of CountedItems. Implementations that keep the default getIdentifier all share
 * the single IDENTIFIER made once from a fresh Object.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public interface IdentifiedFilter {
    Identifier IDENTIFIER = Identifier.a(new Object());

    @NonNull
    default Identifier getIdentifier() {
        return IDENTIFIER;
    }

    @NonNull
    List<CountedItems> filter(@NonNull final List<CountedItems> input);
}
