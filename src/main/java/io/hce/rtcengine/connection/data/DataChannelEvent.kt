/*
 * Base event holding an event type string and group id; Event lists known types.
 */
package io.hce.rtcengine.connection.data

open class DataChannelEvent(
    val event: String,
    val groupId: String
) {

    enum class Event(val type: String) {
        AUDIO_LEVEL("audioLevel")
    }
}
