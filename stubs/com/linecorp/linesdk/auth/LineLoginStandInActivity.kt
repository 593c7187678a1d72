/*
 * Stand-in for the LINE SDK's login screen (com.linecorp.linesdk), which no registry here serves: the
 * activity that LineLoginApi's login intent opens. No LINE app or server is reachable, so it does what
 * LINE does for a user who completes the login: it asks for the LINE account, and "Log in" ends as OK
 * with that account's access token and ID token (which getLoginResultFromIntent reads as SUCCESS).
 * Going back ends as cancelled.
 */
package com.linecorp.linesdk.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

class LineLoginStandInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        val account = EditText(this).apply { hint = "LINE account" }
        val logIn = Button(this).apply {
            text = "Log in"
            setOnClickListener {
                val name = account.text.toString().trim()
                if (name.isNotEmpty()) {
                    setResult(RESULT_OK, Intent().putExtra(LineLoginApi.ACCESS_TOKEN, "line-access:$name").putExtra(LineLoginApi.ID_TOKEN, "line-id:$name"))
                    finish()
                }
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(account)
            addView(logIn)
        })
    }
}
