/*
 * Stand-in for Firebase Authentication (com.google.firebase.auth), which no registry here serves. No
 * sign-in service is reachable: nobody is ever signed in (currentUser is null) and signOut has nothing
 * to clear.
 */
package com.google.firebase.auth

interface AuthResult {
    fun getUser(): FirebaseUser?

    fun getCredential(): AuthCredential?
}

abstract class AuthCredential {
    abstract fun getProvider(): String
}

abstract class OAuthCredential : AuthCredential()

abstract class MultiFactorInfo
