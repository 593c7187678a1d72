/*
 * Holds one ICE candidate message, with each field bound to its JSON key by JsonKey; candidate,
 * sdpMid and sdpMLineIndex describe the candidate.
 */
package io.hce.rtcengine.broker.data

import unnamed.JsonKey

/**
 * All seven fields are non-null and have no defaults, so every one must be supplied when
 * constructing.
 */
data class ResGroupTrickle(@JsonKey("event") val event: String,
                           @JsonKey("peerType") val peerType: String,
                           @JsonKey("groupId") val groupId: String,
                           @JsonKey("candidate") val candidate: String,
                           @JsonKey("sdpMid") val sdpMid: String,
                           @JsonKey("sdpMLineIndex") val sdpMLineIndex: Int,
                           @JsonKey("sessionId") val sessionId: String)
