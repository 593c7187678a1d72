/*
 * Describes a room by ID, classification, type strings, creation time and its user sessions, each
 * mapped by annotation to a JSON key.
 */
package io.hce.rtcengine.net.data

import unnamed.JsonField

data class ResRoomInfo(
    @JsonField("id")
    val id: String,
    @JsonField("classification")
    val classification: String,
    @JsonField("channelStructureType")
    val channelStructureType: String,
    @JsonField("type")
    val type: String,
    @JsonField("createdAt")
    val createdAt: Long,
    @JsonField("userSessions")
    val userSessions: List<UserSession>,
    @JsonField("call")
    val call: Call?
)
