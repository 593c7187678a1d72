/*
 * The one entry point for analytics: callers hand an Event to onEvent, and AnalyticsService routes
 * it to the senders. TrackerFacade is the same entry point under the name Event's part imports.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event

interface AnalyticsUseCase {
    fun onEvent(event: Event)
}

typealias TrackerFacade = AnalyticsUseCase

// The same entry point under the name the screens inject
typealias AnalyticsListener = AnalyticsUseCase

// The service under the package the screens import it from
typealias AnalyticsService = jp.garrator.android.pairs.analytics.AnalyticsService

// The same entry point under the name the account and approach screens inject
typealias AnalyticsService2 = AnalyticsUseCase
