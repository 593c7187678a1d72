/*
 * Bundles four per-service configurations returned together in one response.
 */
package io.hce.rtcengine.net.data

data class ResEndpointConfigs(
    val webrtc: ResWebRTCConfig,
    val stomp: ResConnectionConfig,
    val eventGateway: ResEventGatewayConfig,
    val msb: ResMsbConfig,
)
