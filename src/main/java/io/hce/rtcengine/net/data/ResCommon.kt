/*
 * Response body whose only content is a single message string.
 */
package io.hce.rtcengine.net.data

data class ResCommon(
    val message: String,
)
