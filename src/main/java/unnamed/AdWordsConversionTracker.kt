/*
 * Reports an AdWords conversion on each putBoolean call, using the fixed ids from ApiConstants.
 */
package unnamed

import android.app.Application
import com.google.ads.conversiontracking.AdWordsConversionReporter

class AdWordsConversionTracker(private val application: Application) : SettingsWriter {
    /**
     * Nothing is stored: value and isRepeatable go straight to the reporter.
     */
    override fun putBoolean(value: String, isRepeatable: Boolean) {
        AdWordsConversionReporter.reportWithConversionId(
            application,
            ApiConstants.getProjectId(),
            ApiConstants.getApiKey(),
            value,
            isRepeatable
        )
    }
}
