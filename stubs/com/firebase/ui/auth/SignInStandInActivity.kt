/*
 * Stand-in for FirebaseUI Auth's sign-in screen (com.firebase.ui.auth), which no registry here serves:
 * the activity that AuthUI's sign-in intent opens. No sign-in service is reachable, so it does what
 * the phone provider does for a user who completes it: it asks for the phone number, and "Sign in"
 * signs that number in to the FirebaseAuth stand-in (its ID token stands for the number) and ends as
 * OK. Going back ends as cancelled. The manifest registers it for AuthUI.ACTION_SIGN_IN.
 */
package com.firebase.ui.auth

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.google.firebase.auth.FirebaseAuth

class SignInStandInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        val number = EditText(this).apply {
            hint = "Phone number"
            inputType = InputType.TYPE_CLASS_PHONE
        }
        val signIn = Button(this).apply {
            text = "Sign in"
            setOnClickListener {
                if (number.text.isNotBlank()) {
                    FirebaseAuth.getInstance().signInWithPhoneNumber(number.text.toString().trim())
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(number)
            addView(signIn)
        })
    }
}
