/*
 * Translates a failure from the PIN-code authorization flow into the UI reaction to take, so
 * callers branch on fixed behaviours instead of raw error codes.
 */
package jp.garrator.android.pairs.email.value

import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError

enum class AuthorizeErrorBehavior {
    /**
     * Showing an error that an invalid code was entered.
     */
    ShowInputValidCodeError,

    /**
     * Showing an error that pin code expired.
     */
    ShowPinCodeExpiredError,

    /**
     * Showing an error that pin code attempt limit exceeded.
     */
    ShowPinCodeAttemptLimitError,

    /**
     * Showing an error that pin code issue limit exceeded.
     */
    ShowPinCodeIssueLimitError,

    /**
     * Rolling back by some cause other then above
     */
    Rollback;

    companion object {
        fun fromThrowable(t: Throwable): AuthorizeErrorBehavior {
            // The class must be exactly PairsError, so a subclass of it or any other Throwable
            // falls through to Rollback.
            return if (t.javaClass == PairsError::class.java) {
                // For example, errorCode 3302 yields ShowPinCodeExpiredError, while an unlisted
                // code such as 3303 yields Rollback.
                when ((t as PairsError).errorCode) {
                    3301 -> ShowInputValidCodeError
                    3302 -> ShowPinCodeExpiredError
                    3304 -> ShowPinCodeAttemptLimitError
                    3305 -> ShowPinCodeIssueLimitError
                    else -> Rollback
                }
            } else {
                Rollback
            }
        }
    }
}
