/*
 * Stand-in for a Firebase Authentication internal (com.google.android.gms.internal.firebase_auth_api),
 * which no registry here serves: zzc tells whether a failed call was refused for an invalid reCAPTCHA
 * token, read from the error's message.
 */
package com.google.android.gms.internal.firebase_auth_api

object zzadg {
    @JvmStatic
    fun zzc(e: Exception): Boolean = e.message?.contains("INVALID_RECAPTCHA_TOKEN") == true
}
