/*
 * Turns on a fixed set of optional features once remote app settings have been fetched. register
 * first asks isProtected whether this object is blocked and stops if so; otherwise it starts a
 * settings request whose callback does the work. On success every feature flag is checked through
 * FeatureManager, and each result goes to a small helper that calls that feature's enabler only
 * when the flag is true, so a false flag leaves the feature untouched rather than turning it off.
 * Any Throwable raised while starting the request goes to protectCrash instead of propagating.
 */
package unnamed

import com.facebook.appevents.integrity.ProtectedModeManager
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager

object FeatureRegistrar {
    /**
     * Each call issues its own settings request; nothing here records that registration already
     * ran, so repeated calls may enable the same features again.
     */
    @JvmStatic
    fun register() {
        // The check is keyed on this class, and the same class is passed to protectCrash below.
        if (isProtected(FeatureRegistrar::class.java)) {
            return
        }
        try {
            // Register code-specify features
            FetchedAppSettingsManager.getAppSettingsAsync(
                object : FetchedAppSettingsManager.FetchedAppSettingsCallback {
                    // Fetch failures are ignored: no feature is enabled and nothing is retried
                    // here.
                    override fun onError() {}

                    // The fetched settings value is never read and may be null; the checks below
                    // rely only on FeatureManager.
                    override fun onSuccess(appSettings: AppSettings?) {
                        // Each check gets its own callback, so one feature's result does not
                        // depend on another's; this order is only the order in which the checks
                        // are requested.
                        FeatureManager.checkFeature(FeatureManager.Feature.AAM) { enabled: Boolean ->
                            enableAam(enabled)
                        }
                        FeatureManager.checkFeature(
                            FeatureManager.Feature.RestrictiveDataFiltering,
                        ) { enabled: Boolean -> enableRestrictiveDataFiltering(enabled) }
                        FeatureManager.checkFeature(
                            FeatureManager.Feature.PrivacyProtection,
                        ) { enabled: Boolean -> enablePrivacyProtection(enabled) }
                        FeatureManager.checkFeature(
                            FeatureManager.Feature.EventDeactivation,
                        ) { enabled: Boolean -> enableEventDeactivation(enabled) }
                        FeatureManager.checkFeature(
                            FeatureManager.Feature.IapLogging,
                        ) { enabled: Boolean -> enableIapLogging(enabled) }
                        FeatureManager.checkFeature(FeatureManager.Feature.ProtectedMode) { enabled: Boolean ->
                            enableProtectedMode(enabled)
                        }
                        FeatureManager.checkFeature(FeatureManager.Feature.MACARuleMatching) { enabled: Boolean ->
                            enableMacaRuleMatching(enabled)
                        }
                        FeatureManager.checkFeature(
                            FeatureManager.Feature.BlocklistEvents,
                        ) { enabled: Boolean -> enableBlocklistEvents(enabled) }
                        FeatureManager.checkFeature(
                            FeatureManager.Feature.FilterRedactedEvents,
                        ) { enabled: Boolean -> enableFilterRedactedEvents(enabled) }
                        FeatureManager.checkFeature(
                            FeatureManager.Feature.FilterSensitiveParams,
                        ) { enabled: Boolean -> enableFilterSensitiveParams(enabled) }
                        FeatureManager.checkFeature(FeatureManager.Feature.CloudBridge) { enabled: Boolean ->
                            enableCloudBridge(enabled)
                        }
                    }

                    // Every helper below keeps one rule: true calls the enabler, false does
                    // nothing, so a feature that is already on stays on.
                    private fun enableAam(enabled: Boolean) {
                        if (enabled) {
                            initializeRulesForStandardEvents()
                        }
                    }

                    private fun enableRestrictiveDataFiltering(enabled: Boolean) {
                        if (enabled) {
                            enable()
                        }
                    }

                    private fun enablePrivacyProtection(enabled: Boolean) {
                        if (enabled) {
                            ModelManager.f()
                        }
                    }

                    private fun enableCloudBridge(enabled: Boolean) {
                        if (enabled) {
                            CloudBridgeFeature.enable()
                        }
                    }

                    private fun enableEventDeactivation(enabled: Boolean) {
                        if (enabled) {
                            EventDeactivationFeature.enable()
                        }
                    }

                    private fun enableIapLogging(enabled: Boolean) {
                        if (enabled) {
                            IapLoggingManager.initialize()
                        }
                    }

                    private fun enableProtectedMode(enabled: Boolean) {
                        if (enabled) {
                            ProtectedModeManager.b()
                        }
                    }

                    private fun enableMacaRuleMatching(enabled: Boolean) {
                        if (enabled) {
                            MacaRuleMatchingFeature.enable()
                        }
                    }

                    private fun enableBlocklistEvents(enabled: Boolean) {
                        if (enabled) {
                            EventNameFilter.initialize()
                        }
                    }

                    private fun enableFilterRedactedEvents(enabled: Boolean) {
                        if (enabled) {
                            EventNameRedactor.enable()
                        }
                    }

                    private fun enableFilterSensitiveParams(enabled: Boolean) {
                        if (enabled) {
                            SensitiveParamsFilter.enable()
                        }
                    }
                },
            )
        } catch (t: Throwable) {
            // Only exceptions thrown before getAppSettingsAsync returns land here; callback code
            // that runs later is outside this try.
            protectCrash(t, FeatureRegistrar::class.java)
        }
    }
}
