/*
 * Stand-in for the OneTrust consent SDK (com.onetrust.otpublishers.headless), which no registry here
 * serves. The consent data is kept on the device: startSDK succeeds, the preference center is a plain dialog whose
 * "Allow all" / "Reject all" set every SDK's consent (1 or 0; -1, not collected, until the user chooses) and tell
 * the listeners, and getConsentStatusForSDKId reads the choice.
 */
package com.onetrust.otpublishers.headless.Public

import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason

interface OTEventListener {
    fun onShowBanner(reason: OTUIDisplayReason?)
    fun onHideBanner()
    fun onBannerClickedAcceptAll()
    fun onBannerClickedRejectAll()
    fun onShowPreferenceCenter(reason: OTUIDisplayReason?)
    fun onHidePreferenceCenter()
    fun onPreferenceCenterAcceptAll()
    fun onPreferenceCenterRejectAll()
    fun onPreferenceCenterConfirmChoices()
    fun onPreferenceCenterPurposeConsentChanged(purposeId: String?, purposeConsent: Int)
    fun onPreferenceCenterPurposeLegitimateInterestChanged(purposeId: String?, legitimateInterest: Int)
    fun onShowVendorList()
    fun onHideVendorList()
    fun onVendorConfirmChoices()
    fun onVendorListVendorConsentChanged(vendorId: String?, vendorConsent: Int)
    fun onVendorListVendorLegitimateInterestChanged(vendorId: String?, vendorLegitimateInterest: Int)
    fun allSDKViewsDismissed(adAdditionalDataProviderName: String?)
}
