/*
 * Stand-in for the LINE SDK (com.linecorp.linesdk), which no registry here serves. No LINE app or server
 * is reachable: auth/LineLoginApi.kt says what stands in for a login.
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
