/*
 * Stand-in for the OneTrust consent SDK (com.onetrust.otpublishers.headless), which no registry here
 * serves. The consent data is kept on the device: startSDK succeeds, the preference center is a plain dialog whose
 * "Allow all" / "Reject all" set every SDK's consent (1 or 0; -1, not collected, until the user chooses) and tell
 * the listeners, and getConsentStatusForSDKId reads the choice.
 */
package com.onetrust.otpublishers.headless.Public

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams
import com.onetrust.otpublishers.headless.Public.DataModel.OTUXParams
import com.onetrust.otpublishers.headless.Public.Response.OTResponse

class OTPublishersHeadlessSDK(context: Context) {
    private val listeners = mutableListOf<OTEventListener>()
    private var uxParams: OTUXParams? = null
    // The user's choice, kept across starts as the SDK keeps it.
    private val choices = context.getSharedPreferences("onetrust_stand_in", Context.MODE_PRIVATE)

    fun setOTUXParams(params: OTUXParams) {
        uxParams = params
    }

    fun startSDK(domainUrl: String, domainId: String, languageCode: String, params: OTSdkParams?, callback: OTCallback) {
        callback.onSuccess(OTResponse("OneTrust", 200, "The consent data is ready", ""))
    }

    fun showPreferenceCenterUI(activity: FragmentActivity) {
        listeners.forEach { it.onShowPreferenceCenter(null) }
        AlertDialog.Builder(activity)
            .setTitle("Privacy preference center")
            .setMessage("Allow the app's analytics and advertising SDKs to collect data?")
            .setPositiveButton("Allow all") { _, _ -> choose(1) }
            .setNegativeButton("Reject all") { _, _ -> choose(0) }
            .show()
    }

    private fun choose(consent: Int) {
        choices.edit().putInt(ALL_SDKS, consent).commit()
        listeners.forEach {
            if (consent == 1) it.onPreferenceCenterAcceptAll() else it.onPreferenceCenterRejectAll()
            it.onHidePreferenceCenter()
            it.allSDKViewsDismissed(null)
        }
    }

    fun addEventListener(listener: OTEventListener) {
        listeners.add(listener)
    }

    /** 1 consented, 0 not consented, -1 not collected; one choice covers every SDK. */
    fun getConsentStatusForSDKId(sdkId: String): Int = choices.getInt(ALL_SDKS, -1)

    private companion object {
        const val ALL_SDKS = "all_sdks"
    }
}
