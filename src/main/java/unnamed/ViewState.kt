/*
 * View states without content: empty, plus warning and error, each with a message that defaults to
 * a generic string resource.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

sealed class ViewState {
    class EmptyState : ViewState()

    class WarningState(
        val errorMessage: TextResource = TextResource.of(R.string.warning_message_default),
    ) : ViewState()

    class ErrorState(
        val errorMessage: TextResource = TextResource.of(R.string.error_message_default),
    ) : ViewState()
}
