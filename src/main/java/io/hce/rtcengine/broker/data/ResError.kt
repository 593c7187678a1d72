package io.hce.rtcengine.broker.data

import unnamed.Cw4

/**
 * Response error event data class
 */
data class ResError(
    @Cw4("response") val response: String,
    @Cw4("id") val id: String,
    @Cw4("status") val status: String,
    @Cw4("errorCode") val errorCode: Int,
    @Cw4("message") val message: String
)
