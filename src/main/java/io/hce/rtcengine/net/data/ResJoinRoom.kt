/*
 * Carries a join-room response: application ID, a user session and the room, each with its JSON
 * key annotated.
 */
package io.hce.rtcengine.net.data

import unnamed.JsonField

data class ResJoinRoom(
    @JsonField("applicationId")
    val applicationId: String,
    @JsonField("userSession")
    val userSession: UserSession,
    @JsonField("room")
    val room: Room,
)
