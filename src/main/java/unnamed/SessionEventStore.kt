/*
 * Keeps one AppEventAccumulator per AccessTokenAppIdPair and routes single and persisted events to
 * it. Accumulators are created on the first event for a pair and cached in stateMap, and every
 * public method and getter holds the store's lock.
 */
package unnamed

import com.facebook.FacebookSdk
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.PersistedEvents

class SessionEventStore {
    private val stateMap = HashMap<AccessTokenAppIdPair, AppEventAccumulator>()

    /**
     * Returns the cached accumulator or builds one from the application context. When attribution
     * identifiers are unavailable it returns null and caches nothing, so the caller drops the
     * event.
     */
    @Synchronized
    private fun getOrCreateSession(
        accessTokenAppIdPair: AccessTokenAppIdPair
    ): AppEventAccumulator? =
        stateMap[accessTokenAppIdPair] ?: FacebookSdk.getApplicationContext().let { context ->
            AttributionIdentifiers.getAttributionIdentifiers(context)?.let { appEventStore ->
                AppEventAccumulator(
                    appEventStore,
                    AppEventsLogger.b.c(context)
                )
            }
        }?.also {
            stateMap[accessTokenAppIdPair] = it
        }

    @Synchronized
    fun addEvent(accessTokenAppIdPair: AccessTokenAppIdPair, appEvent: AppEvent) {
        getOrCreateSession(accessTokenAppIdPair)?.addEvent(appEvent)
    }

    @Synchronized
    fun addPersistedEvents(events: PersistedEvents?) {
        // A null batch is ignored, and each pair's events go to its own accumulator in order.
        events ?: return
        for (entry in events.entrySet()) {
            getOrCreateSession(entry.key)?.let {
                entry.value.forEach(it::addEvent)
            }
        }
    }

    @Synchronized
    fun getSession(accessTokenAppIdPair: AccessTokenAppIdPair): AppEventAccumulator? {
        return stateMap[accessTokenAppIdPair]
    }

    val eventCount: Int
        /**
         * Sums the counts of all accumulators, so two pairs holding 3 and 4 events give 7.
         */
        @Synchronized get() = stateMap.values.sumOf { it.getEventCount() }
    val accessTokenAppIdPairs: Set<AccessTokenAppIdPair>
        @Synchronized get() = stateMap.keys
}
