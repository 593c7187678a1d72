/*
 * Response naming one channel by its id and its URL string.
 */
package io.hce.rtcengine.net.data

data class ResChannel(
    val channelId: String,
    val url: String
)
