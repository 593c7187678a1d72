/*
 * Declares the one callback through which each analytics Event is delivered.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event

interface AnalyticsListener {

    /**
     * Handle an analytics event.
     *
     * @param event [Event] to handle
     */
    fun onEvent(event: Event)
}
