/*
 * Pairs a login with a passcode for a connection header.
 */
package io.hce.rtcengine.net.data

data class ConnectHeader(
    val login: String,
    val passcode: String
)
