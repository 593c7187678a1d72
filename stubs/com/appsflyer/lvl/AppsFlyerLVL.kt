/*
 * Stand-in for AppsFlyer's LVL module (com.appsflyer:lvl, not served), which the AppsFlyer SDK
 * calls to check the app's licence with Google Play's licensing service. A licence check's
 * stand-in always refuses: every check reports a failure to its listener.
 */
package com.appsflyer.lvl

import android.content.Context

object AppsFlyerLVL {
    interface resultListener {
        fun onLvlResult(signedData: String?, signature: String?)

        fun onLvlFailure(error: Exception?)
    }

    @JvmStatic
    fun checkLicense(nonce: Long, context: Context, listener: resultListener) {
        listener.onLvlFailure(IllegalStateException("no licensing service here"))
    }
}
