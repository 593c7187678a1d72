/*
 * Sets up crash, error and ANR reporting, each through a callback that the feature manager calls
 * with that feature's enabled state. Crash reporting also gates two further steps on their own
 * feature flags.
 */
package unnamed

import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager

object CrashReportConfigurator {
    @JvmStatic
    fun enable() {
        // When FacebookSdk.p() is false, no callback is registered and none of the reporting below
        // is set up.
        if (!FacebookSdk.p()) {
            return
        }

        // Each registration hands the enabled state to its own configure method, and a false value
        // leaves that report type untouched.
        FeatureManager.a(FeatureManager.Feature.CrashReport) { enabled: Boolean ->
            configureCrashReport(
                enabled
            )
        }
        FeatureManager.a(FeatureManager.Feature.ErrorReport) { enabled: Boolean ->
            configureErrorReport(
                enabled
            )
        }
        FeatureManager.a(FeatureManager.Feature.AnrReport) { enabled: Boolean ->
            configureAnrReport(
                enabled
            )
        }
    }

    private fun configureCrashReport(enabled: Boolean) {
        if (enabled) {
            xa0.b.c()

            // CrashShield and ThreadCheck are checked only after crash reporting is enabled, and
            // each is checked on its own.
            if (FeatureManager.g(FeatureManager.Feature.CrashShield)) {
                vF0.b()
                ya0.a()
            }

            if (FeatureManager.g(FeatureManager.Feature.ThreadCheck)) {
                z34.a()
            }
        }
    }

    private fun configureErrorReport(enabled: Boolean) {
        if (enabled) {
            FE0.d()
        }
    }

    private fun configureAnrReport(enabled: Boolean) {
        if (enabled) {
            v.c()
        }
    }
}
