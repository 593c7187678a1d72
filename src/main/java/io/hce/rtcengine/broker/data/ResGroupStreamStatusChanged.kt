/*
 * Carries a broker event that one stream's MediaStatus changed within a group session.
 */
package io.hce.rtcengine.broker.data

import unnamed.JsonKey

data class ResGroupStreamStatusChanged(
    @field:JsonKey("event") val event: String,
    @field:JsonKey("groupId") val groupId: String,
    @field:JsonKey("sessionId") val sessionId: String,
    @field:JsonKey("stream") val stream: MediaStatus
)
