/*
 * Merges in-memory app event batches into the persisted event store by reading the whole stored
 * set, adding events per access-token/app pair, and writing it back. Both entry points are
 * synchronized on this object, so read-modify-write cycles never interleave. Any throwable is
 * handed to CrashShield instead of propagating.
 */
package unnamed

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.PersistedEvents

object AppEventStore {
    private val TAG: String = AppEventStore::class.java.name

    @JvmStatic
    @Synchronized
    fun persistEvents(eventsToPersist: SessionEventStore) {
        // Once CrashShield has flagged this class, every call returns without touching storage.
        if (CrashShield.isProtected(AppEventStore::class.java)) {
            return
        }
        try {
            PersistenceGuard.check()
            val persistedEvents: PersistedEvents = PersistedEventsFile.read()
            for (accessTokenAppId in eventsToPersist.getAccessTokenAppIdPairs()) {
                val sessionEventsState = eventsToPersist.getSession(accessTokenAppId)
                    ?: throw IllegalStateException("Required value was null.")

                persistedEvents.addEvents(accessTokenAppId, sessionEventsState.accumulatedEvents())
            }
            // The write happens only after every pair has been merged.
            PersistedEventsFile.write(persistedEvents)
        } catch (throwable: Throwable) {
            CrashShield.protectCrash(throwable, AppEventStore::class.java)
        }
    }

    @JvmStatic
    @Synchronized
    fun persistEvent(accessTokenAppIdPair: AccessTokenAppIdPair, appEvents: AppEventAccumulator) {
        if (CrashShield.isProtected(AppEventStore::class.java)) {
            return
        }
        try {
            PersistenceGuard.check()
            val persistedEvents: PersistedEvents = PersistedEventsFile.read()
            // This is the same read, merge and write cycle as persistEvents, for a single pair.
            persistedEvents.addEvents(accessTokenAppIdPair, appEvents.accumulatedEvents())
            PersistedEventsFile.write(persistedEvents)
        } catch (throwable: Throwable) {
            CrashShield.protectCrash(throwable, AppEventStore::class.java)
        }
    }
}
