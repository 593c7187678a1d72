/*
 * Builds the Bundle sent for a batch of app events: the event type and app ID always, plus a JSON
 * array of custom events for CUSTOM_APP_EVENTS. Custom events are kept only if their checksum is
 * valid, and implicit ones only when the fetched app settings allow them. Each method returns null
 * or false when CrashShield reports it protected, and any thrown error goes to
 * CrashShield.protectCrash instead of propagating.
 */
package unnamed

import android.os.Bundle
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper.EventType
import com.facebook.internal.FetchedAppSettingsManager
import org.json.JSONArray

object FacebookEventBundler {
    private val TAG = RemoteServiceWrapper::class.java.simpleName

    @JvmStatic
    fun buildEventBundle(
        eventType: EventType,
        applicationId: String,
        appEvents: List<AppEvent>
    ): Bundle? {
        if (CrashShield.isProtected(FacebookEventBundler::class.java)) return null
        try {
            val eventBundle = Bundle()
            eventBundle.putString("event", eventType.toString())
            eventBundle.putString("app_id", applicationId)
            if (EventType.CUSTOM_APP_EVENTS == eventType) {
                val events = buildCustomEventsArray(
                    appEvents,
                    applicationId
                )
                // A null array throws here and the catch returns null; an empty array also yields
                // null, so no bundle is built for a batch with nothing to send.
                if (events!!.length() == 0) {
                    return null
                }
                eventBundle.putString("custom_events", events.toString())
            }
            return eventBundle
        } catch (th: Throwable) {
            CrashShield.protectCrash(th, FacebookEventBundler::class.java)
            return null
        }
    }

    private fun buildCustomEventsArray(
        appEvents: List<AppEvent>,
        applicationId: String
    ): JSONArray? {
        if (CrashShield.isProtected(this)) return null
        try {
            val eventsArray = JSONArray()
            // processEvents gets a new list built from appEvents, so changes to its membership
            // don't reach the caller's list.
            val appEventsCopy = appEvents.toMutableList()
            AppEventsProcessor.processEvents(appEventsCopy)
            val implicitEventsAllowed: Boolean = isImplicitEventsAllowed(applicationId)
            for (event in appEventsCopy) {
                if (!event.isChecksumValid()) {
                    EventNameParser.logDebug(
                        TAG,
                        "Event with invalid checksum: $event"
                    )
                } else if (event.isImplicit && (!event.isImplicit || !implicitEventsAllowed)) {
                    // Skip implicit events if not allowed
                } else {
                    eventsArray.put(event.jsonObject)
                }
            }
            return eventsArray
        } catch (th: Throwable) {
            CrashShield.protectCrash(th, this)
        }
        return null
    }

    private fun isImplicitEventsAllowed(applicationId: String): Boolean {
        if (CrashShield.isProtected(this)) return false
        try {
            val fetchedAppSettings =
                FetchedAppSettingsManager.queryAppSettings(applicationId, false)
            // Missing settings count as not allowed.
            return fetchedAppSettings?.q() ?: false
        } catch (th: Throwable) {
            CrashShield.protectCrash(th, this)
        }
        return false
    }
}
