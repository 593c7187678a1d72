/*
 * Carries per-stream audio levels, each tied to an msid, as a data channel event.
 */
package io.hce.rtcengine.connection.data

class AudioIndicationEvent(
    event: String, groupId: String,
    val streams: List<AudioIndication>
) : DataChannelEvent(event, groupId) {

    data class AudioIndication(
        val msid: String,
        val audioLevel: Int
    )
}
