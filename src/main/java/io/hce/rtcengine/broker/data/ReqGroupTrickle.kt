/*
 * Carries one ICE candidate for a group session and peer type, with the request fixed to
 * groupTrickle.
 */
package io.hce.rtcengine.broker.data

import unnamed.Cw4

/**
 * Request group trickle data class
 */
data class ReqGroupTrickle(
    @Cw4("groupId") val groupId: String,
    @Cw4("sessionId") val sessionId: String,
    @Cw4("peerType") val peerType: String,
    @Cw4("candidate") val candidate: String,
    @Cw4("sdpMid") val sdpMid: String,
    @Cw4("sdpMLineIndex") val sdpMLineIndex: Int
): ReqCommon() {
    /**
     * Declared in the body, so data-class equals, hashCode and copy ignore it.
     */
    @Cw4("request")
    val request = "groupTrickle"
}
