/*
 * Tells AppsFlyer of account events that happen outside the analytics events: a female user's age
 * proof being verified. AppsFlyerTrackerImpl logs it through the AppsFlyer SDK.
 */
package unnamed

import android.content.Context
import com.appsflyer.AppsFlyerLib
import jp.garrator.android.pairs.core.main.legacy.java.value.ActionEventName

interface AppsFlyerTracker {
    fun trackAgeProofVerified(context: Context)
}

class AppsFlyerTrackerImpl(private val appsFlyerLib: AppsFlyerLib) : AppsFlyerTracker {
    override fun trackAgeProofVerified(context: Context) {
        appsFlyerLib.logEvent(context, ActionEventName.AGE_PROOF_VERIFIED_FEMALE.key, null)
    }
}
