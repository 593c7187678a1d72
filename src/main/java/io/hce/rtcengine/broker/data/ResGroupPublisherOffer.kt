/*
 * Holds the broker's response to a group publisher offer, binding each field to its JSON key.
 */
package io.hce.rtcengine.broker.data

import unnamed.JsonKey

/**
 * Every field is non-nullable, including errorCode and message.
 */
data class ResGroupPublisherOffer(
    @field:JsonKey("id") val id: String,
    @field:JsonKey("response") val response: String,
    @field:JsonKey("groupId") val groupId: String,
    @field:JsonKey("sessionId") val sessionId: String,
    @field:JsonKey("sdpType") val sdpType: String,
    @field:JsonKey("sdp") val sdp: String,
    @field:JsonKey("status") val status: String,
    @field:JsonKey("errorCode") val errorCode: Int,
    @field:JsonKey("message") val message: String
)
