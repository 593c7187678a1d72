/*
 * Stand-in for Firebase Authentication (com.google.firebase.auth), which no registry here serves. No
 * sign-in service is reachable: nobody is ever signed in (currentUser is null) and signOut has nothing
 * to clear.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task

abstract class FirebaseUser {
    abstract fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult>
}

class GetTokenResult(val token: String?)
