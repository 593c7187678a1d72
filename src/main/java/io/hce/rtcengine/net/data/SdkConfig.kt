/*
 * Carries per-session SDK settings; useLeaderVideo is false unless given.
 */
package io.hce.rtcengine.net.data

data class SdkConfig(val useLeaderVideo: Boolean = false)
