/*
 * Wraps a list of ResIceServer entries as one WebRTC configuration value.
 */
package io.hce.rtcengine.net.data

data class ResWebRTCConfig(val iceServers: List<ResIceServer>)
