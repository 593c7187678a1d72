/*
 * Dagger's check on what a provider method returns, under the name that the factories call it by:
 * it hands on to dagger.internal.Preconditions.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ProvisionChecks {
    private ProvisionChecks() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
