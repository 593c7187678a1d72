/*
 * Stand-in for Firebase Authentication (com.google.firebase.auth), which no registry here serves. No
 * sign-in service is reachable: FirebaseAuth.kt says who is signed in.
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
