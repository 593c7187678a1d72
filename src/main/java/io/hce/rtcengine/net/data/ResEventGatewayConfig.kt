/*
 * Gateway settings: URL, service code, credential and a creation/expiry pair.
 */
package io.hce.rtcengine.net.data

data class ResEventGatewayConfig(
    val url : String,
    val serviceCode : String,
    val credential: String,
    val createdAt: Long,
    val expiredAt: Long
)
