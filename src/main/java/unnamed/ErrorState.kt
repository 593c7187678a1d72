/*
 * An error is either empty or carries a message, which defaults to a text resource built from a
 * string id.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

sealed class ErrorState {
    /**
     * These are plain classes, so two instances compare by identity.
     */
    class Empty : ErrorState()
    class ErrorWithMessage(val errorMessage: TextResource = TextResource.of(StringIds.errorMessage)) : ErrorState()
    class DefaultErrorWithMessage(val errorMessage: TextResource = TextResource.of(StringIds.defaultErrorMessage)) : ErrorState()
}
