/*
 * Reports a conversion to AdWords through the application, taking the conversion ID and key from
 * ApiConstants.
 */
package unnamed

import android.app.Application

import com.google.ads.conversiontracking.AdWordsConversionReporter

class ConversionTracker(
    private val application: Application
) {
    /**
     * Inside with(ApiConstants), projectId and apiKey are read from ApiConstants, and isRepeatable
     * is passed through unchanged.
     */
    fun reportConversion(value: String, isRepeatable: Boolean) =
        with(ApiConstants) {
            AdWordsConversionReporter.reportWithConversionId(
                application,
                getProjectId(),
                getApiKey(),
                value,
                isRepeatable
            )
        }
}
