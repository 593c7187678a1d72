/*
 * Turns a failure from the email flow into one of two UI reactions.
 */
package jp.garrator.android.pairs.email.value

import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError

enum class EmailErrorBehavior {
    /**
     * Showing an error that the email address is duplicated.
     */
    ShowEmailDuplicateError,

    /**
     * Rolling back by some cause other then above
     */
    Rollback;

    companion object {
        fun fromThrowable(t: Throwable): EmailErrorBehavior {
            // Only an exact PairsError with errorCode 4053 gives ShowEmailDuplicateError;
            // subclasses, other codes and other throwables all give Rollback.
            return if (t.javaClass == PairsError::class.java) {
                when ((t as PairsError).errorCode) {
                    4053 -> ShowEmailDuplicateError
                    else -> Rollback
                }
            } else {
                Rollback
            }
        }
    }
}
