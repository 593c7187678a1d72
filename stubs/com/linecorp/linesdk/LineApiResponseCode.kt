/*
 * Stand-in for the LINE SDK (com.linecorp.linesdk), which no registry here serves. No LINE app or server
 * is reachable: the login intent opens a screen that ends as cancelled, and every login result reads as
 * cancelled.
 */
package com.linecorp.linesdk

enum class LineApiResponseCode {
    SUCCESS,
    CANCEL,
    NETWORK_ERROR,
    SERVER_ERROR,
    AUTHENTICATION_AGENT_ERROR,
    INTERNAL_ERROR,
}

/** A permission that a login asks for. */
class Scope private constructor(val code: String) {
    companion object {
        @JvmField val PROFILE = Scope("profile")
        @JvmField val OPENID_CONNECT = Scope("openid")
        @JvmField val OC_EMAIL = Scope("email")
    }
}

class LineAccessToken(val tokenString: String)

class LineCredential(val accessToken: LineAccessToken)

class LineIdToken(val rawString: String)

class LineApiError(val message: String?)
