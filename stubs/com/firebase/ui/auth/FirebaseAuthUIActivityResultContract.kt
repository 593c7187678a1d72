/*
 * Stand-in for FirebaseUI Auth's result contract (com.firebase.ui.auth), which no registry here
 * serves: it starts the sign-in intent that AuthUI built and hands back the result code.
 */
package com.firebase.ui.auth

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult

class FirebaseAuthUIActivityResultContract : ActivityResultContract<Intent, FirebaseAuthUIAuthenticationResult>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?) = FirebaseAuthUIAuthenticationResult(resultCode)
}
