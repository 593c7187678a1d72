/*
 * Describes a room with its user sessions, call and creation time; every property is bound to a
 * JSON key of the same name.
 */
package io.hce.rtcengine.net.data

import unnamed.JsonKey

data class Room(
  @JsonKey("id") val id: String,
  @JsonKey("classification") val classification: String,
  @JsonKey("channelStructureType") val channelStructureType: String,
  @JsonKey("createdAt") val createdAt: Long,
  @JsonKey("userSessions") val userSessions: List<UserSession>,
  @JsonKey("call") val call: Call,
  @JsonKey("type") val type: String? = null,
)
