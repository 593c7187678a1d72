/*
 * Moshi model of the call that a room carries (MessageRevision1Room.call): its id, the media server group that the
 * SFU session joins (absent when the call has none yet) and its control flags. Written from its one reader,
 * GroupCallSession's call-changed handling; the JSON keys follow the other revision 1 models (a guess).
 */
package io.hce.message.models

import com.squareup.moshi.Json

data class MessageRevision1Call(
    @Json(name = "id")
    val id: String,
    @Json(name = "mediaServerGroupId")
    val mediaServerGroupId: String? = null,
    @Json(name = "control")
    val control: MessageRevision1CallControl
)
