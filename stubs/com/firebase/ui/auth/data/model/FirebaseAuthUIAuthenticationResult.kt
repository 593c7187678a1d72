/*
 * Stand-in for FirebaseUI Auth's sign-in result (com.firebase.ui.auth), which no registry here
 * serves: the result code that the sign-in screen ended with.
 */
package com.firebase.ui.auth.data.model

class FirebaseAuthUIAuthenticationResult(val resultCode: Int)
