package io.hce.rtcengine.broker.data

import unnamed.Cw4

/**
 * Response join group event data class
 */
data class ResGroupJoin(
    @Cw4("response") val response: String,
    @Cw4("id") val id: String,
    @Cw4("status") val status: String,
    @Cw4("groupId") val groupId: String,
    @Cw4("sdpType") val sdpType: String,
    @Cw4("sessionId") val sessionId: String,
    @Cw4("sdp") val sdp: String,
    @Cw4("dataChannelSetting") val dataChannelSetting: DataChannelSetting,
    @Cw4("serviceDataChannelSetting") val serviceDataChannelSetting: DataChannelSetting
)
