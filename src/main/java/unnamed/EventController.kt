/*
 * Declares a component that is initialized, fed events, reset and released, and that exposes its
 * current state.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter

interface EventController {

    val state: Completable

    fun initialize()
    fun release()
    fun handleEvent(event: EventParameter)
    // Resetting sends what is buffered now, which AnalyticsLogHandler calls write
    fun reset() = write()
    fun write()

    // handleEvent under the names that the screens call it by
    fun log(parameter: EventParameter) = handleEvent(parameter)
    fun track(parameter: EventParameter) = handleEvent(parameter)
    fun logEvent(parameter: EventParameter) = handleEvent(parameter)
    fun send(parameter: EventParameter) = handleEvent(parameter)
    fun sendTapEvent(parameter: EventParameter) = handleEvent(parameter)
    fun trackEvent(parameter: EventParameter) = handleEvent(parameter)
    fun sendScreenEvent(parameter: EventParameter.ScreenEventParameter) = handleEvent(parameter)
}
