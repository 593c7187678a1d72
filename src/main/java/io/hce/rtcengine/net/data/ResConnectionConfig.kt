/*
 * Connection settings: URL, connect headers and a creation/expiry time pair.
 */
package io.hce.rtcengine.net.data

data class ResConnectionConfig(
    val url: StompUrl,
    val connectHeaders: ConnectHeader,
    val createdAt: Long,
    val expiredAt: Long,
)
