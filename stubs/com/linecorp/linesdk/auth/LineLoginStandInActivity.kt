/*
 * Stand-in for the LINE SDK's login screen (com.linecorp.linesdk), which no registry here serves: the
 * activity that LineLoginApi's login intent opens. No LINE app or server is reachable, so it ends at once
 * as cancelled, and getLoginResultFromIntent reads that as CANCEL.
 */
package com.linecorp.linesdk.auth

import android.app.Activity
import android.os.Bundle

class LineLoginStandInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
