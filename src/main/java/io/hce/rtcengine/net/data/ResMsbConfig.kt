/*
 * Holds a wss endpoint, username, password, auth version, and creation and expiry times.
 */
package io.hce.rtcengine.net.data

data class ResMsbConfig(
    val wss: String,
    val username: String,
    val password: String,
    val authVersion: String,
    val createdAt: Long,
    val expiredAt: Long,
)
