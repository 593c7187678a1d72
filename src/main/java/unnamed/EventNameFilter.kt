/*
 * Checks event names against a set taken from the app settings. initialize loads the set and turns
 * filtering on only if the set is non-empty, and shouldLogEvent answers from it afterwards. Every
 * method first asks CrashShield.isProtected and returns early when it reports true, and it reports
 * any Throwable to CrashShield instead of throwing.
 */
package unnamed

import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager

/**
 * Holds the event names fetched from the app settings and tells whether an event is among them.
 */
object EventNameFilter {
    private var eventNames = HashSet<String>()
    /**
     * Stays false until initialize loads a non-empty set, and nothing shown sets it back to false.
     */
    private var enabled = false

    @JvmStatic
    fun initialize() {
        if (CrashShield.isProtected(this.javaClass)) return
        try {
            fetchEventNames()
            if (eventNames != null && !eventNames.isEmpty()) {
                enabled = true
            }
        } catch (ex: Throwable) {
            CrashShield.protectCrash(ex, this.javaClass)
        }
    }

    @JvmStatic
    fun shouldLogEvent(eventName: String): Boolean {
        if (CrashShield.isProtected(this.javaClass)) return false
        return try {
            // Until initialize succeeds, every name is rejected, even one the set would contain.
            if (!enabled) {
                return false
            }
            eventNames.contains(eventName)
        } catch (ex: Throwable) {
            CrashShield.protectCrash(ex, this.javaClass)
            false
        }
    }

    private fun fetchEventNames() {
        if (CrashShield.isProtected(this)) {
            return
        }
        try {
            // Either elvis return keeps the previous set when the settings lookup or the
            // conversion gives null.
            eventNames = EventNameParser.convertToHashSet(
                (FetchedAppSettingsManager.q(
                    FacebookSdk.m(),
                    false
                ) ?: return).getEventNameList()
            ) ?: return
        } catch (ex: Throwable) {
            CrashShield.protectCrash(ex, this)
        }
    }
}
