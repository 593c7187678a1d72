/*
 * Applies the user's consent choices from the OneTrust SDK to each tracking and analytics library
 * listed in TargetSdk. initialize applies the current consent once, then registers a listener that
 * applies it again whenever all OneTrust views are dismissed. showPreferenceCenter starts OneTrust
 * with the device's country and language and opens the preference center only after startup
 * succeeds, so choices made there come back through that same listener. The enabling and disabling
 * runs in a coroutine launched in the app scope, so callers return before any library is switched.
 */
package jp.garrator.android.pairs.consent.sdk

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTEventListener
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import kotlinx.coroutines.launch
import unnamed.AppCoroutineScope
import unnamed.ConsentHandler
import unnamed.Logger
import unnamed.instance
import java.util.Locale

class SdkConsentHandler(
    private val application: Application,
    private val scope: AppCoroutineScope,
    private val oneTrust: OTPublishersHeadlessSDK,
    private val crashlytics: FirebaseCrashlytics,
    private val mixpanel: MixpanelAPI
) : ConsentHandler {

    override fun showPreferenceCenter(activity: AppCompatActivity) {
        // Only the country is set here; the language from the same locale is passed separately to
        // startSDK below.
        val sdkParams = OTSdkParams.SdkParamsBuilder.newInstance()
            .setOTCountryCode(Locale.getDefault().country)
            .build()

        // The preference center opens only from onSuccess; on failure the response is logged and
        // the user sees nothing.
        oneTrust.startSDK(
            "cdn.cookielaw.org",
            "YOUR_ONETRUST_DOMAIN_IDENTIFIER",
            Locale.getDefault().language,
            sdkParams,
            object : OTCallback {
                override fun onFailure(response: OTResponse) {
                    Logger.instance.error(response.toString())
                }

                override fun onSuccess(response: OTResponse) {
                    oneTrust.showPreferenceCenterUI(activity)
                }
            }
        )
    }

    override fun initialize() {
        // Consent is applied before the listener is attached, so the libraries are configured at
        // startup even if the user never opens a consent screen.
        updateSdkConsentStatus()

        // Only allSDKViewsDismissed acts; individual toggles, accept-all and reject-all are
        // ignored here and take effect once the user has left every consent view.
        oneTrust.addEventListener(object : OTEventListener {

            override fun onVendorListVendorConsentChanged(vendorId: String?, vendorConsent: Int) {
            }

            override fun onShowBanner(reason: OTUIDisplayReason?) {
            }

            override fun onPreferenceCenterPurposeConsentChanged(
                purposeId: String?,
                purposeConsent: Int
            ) {
            }

            override fun onShowPreferenceCenter(reason: OTUIDisplayReason?) {
            }

            override fun onPreferenceCenterAcceptAll() {
            }

            override fun onHideVendorList() {
            }

            override fun onBannerClickedRejectAll() {
            }

            override fun onHideBanner() {
            }

            override fun onPreferenceCenterConfirmChoices() {
            }

            override fun onVendorListVendorLegitimateInterestChanged(
                vendorId: String?,
                vendorLegitimateInterest: Int
            ) {
            }

            override fun onVendorConfirmChoices() {
            }

            override fun onPreferenceCenterPurposeLegitimateInterestChanged(
                purposeId: String?,
                legitimateInterest: Int
            ) {
            }

            override fun onBannerClickedAcceptAll() {
            }

            override fun onPreferenceCenterRejectAll() {
            }

            override fun allSDKViewsDismissed(adAdditionalDataProviderName: String?) {
                // Reads every status again, so it covers changes made anywhere in the banner,
                // preference center or vendor list.
                updateSdkConsentStatus()
            }

            override fun onShowVendorList() {
            }

            override fun onHidePreferenceCenter() {
            }
        })
    }

    /**
     * Asks OneTrust for each TargetSdk id, converts the integer with SdkConsentStatus.fromId, and
     * enables or disables the matching library.
     */
    private fun updateSdkConsentStatus() {
        scope.launch {
            // All statuses are read first and then applied. For example, a result of 0 gives
            // NotAllowed and disables the library, while -1 or an unmatched value such as 5 gives
            // NotCollected and leaves it enabled.
            val statusPairs = TargetSdk.entries.map {
                val status = SdkConsentStatus.fromId(oneTrust.getConsentStatusForSDKId(it.id))
                            it to status
            }

            statusPairs.forEach { (sdk, status) ->
                when (sdk) {
                    TargetSdk.AppsFlyer -> {
                        val instance = AppsFlyerLib.getInstance()

                        // AppsFlyer is started or stopped on every pass, whatever its current
                        // state.
                        if (status.isEnabled) {
                            instance.start(application)
                        } else {
                            instance.stop(true, application)
                        }
                    }
                    TargetSdk.Mixpanel -> {
                        // The Mixpanel calls depend on both the consent and mixpanel.hasOptedOutTracking(); in the
                        // other two combinations nothing is called.
                        if (status.isEnabled && mixpanel.hasOptedOutTracking()) {
                            mixpanel.optInTracking()
                        } else if (!status.isEnabled && !mixpanel.hasOptedOutTracking()) {
                            mixpanel.optOutTracking()
                            mixpanel.reset()
                        }
                    }
                    TargetSdk.FirebaseAnalytics -> {
                        FirebaseAnalytics.getInstance(application).run {
                            // Turning collection off also calls resetAnalyticsData, which clears
                            // the analytics data and app instance id stored on the device.
                            setAnalyticsCollectionEnabled(status.isEnabled)

                            if (!status.isEnabled) {
                                resetAnalyticsData()
                            }
                        }
                    }
                    TargetSdk.FirebaseCrashlytics -> {
                        // The collection flag is set on every pass; the extra call is made only
                        // when consent is withheld.
                        crashlytics.setCrashlyticsCollectionEnabled(status.isEnabled)
                        if (!status.isEnabled) {
                            crashlytics.deleteUnsentReports()
                        }
                    }
                    TargetSdk.FirebasePerformanceMonitoring -> {
                        // Performance collection simply follows the consent flag, with no cleanup
                        // step.
                        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(status.isEnabled)
                    }
                }
            }
        }
    }
}
