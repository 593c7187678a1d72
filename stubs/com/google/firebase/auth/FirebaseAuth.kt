/*
 * Stand-in for Firebase Authentication (com.google.firebase.auth), which no registry here serves. No
 * sign-in service is reachable: the FirebaseUI stand-in's screen signs a phone number in here, as the
 * phone provider does once the user confirms the number; currentUser is then that user, whose ID token
 * stands for the number. signOut signs nobody in again.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    /** Signs [number] in, as the phone provider does for a user who confirms it. */
    fun signInWithPhoneNumber(number: String) {
        currentUser = PhoneUser(number)
    }

    fun signOut() {
        currentUser = null
    }

    private class PhoneUser(private val number: String) : FirebaseUser() {
        override fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult("firebase-phone:$number"))
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
