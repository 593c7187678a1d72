/*
 * RxJava 2's null check for values that an operator's callback returns, under the name that the
 * files call it by: it hands on to ObjectHelper.requireNonNull.
 */
package unnamed;

import io.reactivex.internal.functions.ObjectHelper;

public final class ObjectChecks {
    private ObjectChecks() {
    }

    public static <T> T requireNonNull(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
