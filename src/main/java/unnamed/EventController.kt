/*
 * Declares a component that is initialized, fed events, reset and released, and that exposes its
 * current state.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter

interface EventController {

    val state: RU

    fun initialize()
    fun release()
    fun handleEvent(event: EventParameter)
    // Resetting sends what is buffered now, which AnalyticsLogHandler calls write
    fun reset() = write()
    fun write()
}
