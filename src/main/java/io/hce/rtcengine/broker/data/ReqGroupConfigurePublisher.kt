/*
 * Request setting a session's published audio and video status within a group; request is a fixed
 * body constant, excluded from equality.
 */
package io.hce.rtcengine.broker.data

import unnamed.Cw4

data class ReqGroupConfigurePublisher(
    @Cw4("groupId") val groupId: String,
    @Cw4("sessionId") val sessionId: String,
    @Cw4("stream") val stream: MediaStatus
) : ReqCommon() {
    @Cw4("request")
    val request = "groupConfigurePublisher"
}
