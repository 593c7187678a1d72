/*
 * Stand-in for FirebaseUI Auth's sign-in screen (com.firebase.ui.auth), which no registry here serves:
 * the activity that AuthUI's sign-in intent opens. No sign-in service is reachable, so it ends at once
 * as cancelled. The manifest registers it for AuthUI.ACTION_SIGN_IN.
 */
package com.firebase.ui.auth

import android.app.Activity
import android.os.Bundle

class SignInStandInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
