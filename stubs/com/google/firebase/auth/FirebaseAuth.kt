/*
 * Stand-in for Firebase Authentication (com.google.firebase.auth), which no registry here serves. No
 * sign-in service is reachable: nobody is ever signed in (currentUser is null) and signOut has nothing
 * to clear.
 */
package com.google.firebase.auth

class FirebaseAuth private constructor() {
    val currentUser: FirebaseUser? get() = null

    fun signOut() {}

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
