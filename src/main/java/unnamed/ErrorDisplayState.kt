/*
 * Models which error UI to show: nothing, an error, or an alert, with each message defaulting to a
 * generic string resource.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

sealed class ErrorDisplayState {
    data object NoneState : ErrorDisplayState()
    class ErrorState(val errorMessage: TextResource = TextResource(R.string.basic_error_message)) :
        ErrorDisplayState()
    class AlertState(val errorMessage: TextResource = TextResource(R.string.basic_alert_message)) :
        ErrorDisplayState()
}
