/*
 * Stand-in for the OneTrust consent SDK (com.onetrust.otpublishers.headless), which no registry here
 * serves. No consent service is reachable: startSDK reports failure, no consent view opens, no consent
 * event fires, and every SDK's consent status reads 0 (not consented).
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
