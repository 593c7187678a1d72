/*
 * What Pairs does beside the app store when the current session signs in (activated), signs out
 * (deactivated) or the app is ready in an environment: the session's daily alarms follow it, through
 * SessionVolatilePreferenceItem over the session's preferences (activate enables the daily pickup
 * alarm, deactivate schedules the next pickup, reset moves the login appeal five days on).
 */
package unnamed

import android.content.Context
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType

object SessionHooks {
    fun onActivated(context: Context, preference: SessionVolatilePreferenceType) {
        SessionVolatilePreferenceItem(preference).activate(context)
    }

    fun onDeactivated(context: Context, preference: SessionVolatilePreferenceType) {
        SessionVolatilePreferenceItem(preference).deactivate(context)
    }

    fun onEnvironmentReady(context: Context, preference: SessionVolatilePreferenceType) {
        SessionVolatilePreferenceItem(preference).reset(context)
    }
}
