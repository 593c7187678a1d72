/*
 * Stand-in for the OneTrust consent SDK (com.onetrust.otpublishers.headless), which no registry here
 * serves. No consent service is reachable: startSDK reports failure, no consent view opens, no consent
 * event fires, and every SDK's consent status reads 0 (not consented).
 */
package com.onetrust.otpublishers.headless.Public

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams
import com.onetrust.otpublishers.headless.Public.DataModel.OTUXParams
import com.onetrust.otpublishers.headless.Public.Response.OTResponse

class OTPublishersHeadlessSDK(context: Context) {
    private val listeners = mutableListOf<OTEventListener>()
    private var uxParams: OTUXParams? = null

    fun setOTUXParams(params: OTUXParams) {
        uxParams = params
    }

    fun startSDK(domainUrl: String, domainId: String, languageCode: String, params: OTSdkParams?, callback: OTCallback) {
        callback.onFailure(OTResponse("OneTrust", 0, "The consent service is not available here", ""))
    }

    fun showPreferenceCenterUI(activity: FragmentActivity) {}

    fun addEventListener(listener: OTEventListener) {
        listeners.add(listener)
    }

    /** 1 consented, 0 not consented, -1 not collected: here nothing is consented. */
    fun getConsentStatusForSDKId(sdkId: String): Int = 0
}
