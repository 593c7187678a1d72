/*
 * Carries a stream's audio and video flags; both are nullable, so an absent flag differs from
 * false.
 */
package io.hce.rtcengine.broker.data

import unnamed.Cw4

data class MediaStatus(
    @Cw4("msid")
    val msid: String,
    @Cw4("audio")
    val audio: Boolean?,
    @Cw4("video")
    val video: Boolean?
)
