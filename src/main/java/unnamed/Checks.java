/*
 * Argument, state and null checks under the name that the files call them by; each hands on to
 * Guava's Preconditions.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    public static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T requireNonNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
