/*
 * Stand-in for Google Ads conversion tracking (com.google.ads.conversiontracking), which ships with no
 * Maven coordinates: ad conversions are not reported anywhere here, so a report is dropped.
 */
package com.google.ads.conversiontracking

import android.content.Context

object AdWordsConversionReporter {
    @JvmStatic
    fun reportWithConversionId(context: Context, conversionId: String, label: String, value: String, isRepeatable: Boolean) {}
}
