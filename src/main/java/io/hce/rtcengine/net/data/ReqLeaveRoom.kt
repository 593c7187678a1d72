/*
 * Leave request carrying only a session id, which may be null.
 */
package io.hce.rtcengine.net.data

data class ReqLeaveRoom(
    val sessionId: String?
)
