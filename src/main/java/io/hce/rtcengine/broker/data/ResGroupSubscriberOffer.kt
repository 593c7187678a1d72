/*
 * Carries a broker-sent subscriber offer for a group session, with its SDP and stream statuses.
 */
package io.hce.rtcengine.broker.data

import unnamed.JsonKey

/**
 * Only streams is nullable, so readers must handle a null list.
 */
data class ResGroupSubscriberOffer(
    @field:JsonKey("event") val event: String,
    @field:JsonKey("groupId") val groupId: String,
    @field:JsonKey("sessionId") val sessionId: String,
    @field:JsonKey("sdpType") val sdpType: String,
    @field:JsonKey("sdp") val sdp: String,
    @field:JsonKey("streams") val streams: List<MediaStatus>?
)
