/*
 * Holds one ICE server's URLs, optional username and credential, and creation and expiry times.
 */
package io.hce.rtcengine.net.data

data class ResIceServer(
    val urls: List<String>,
    val username: String?,
    val credential: String?,
    val createdAt: Long,
    val expiredAt: Long
)
