/*
 * What a 1:1 call reports to the server (VideoDateClient.sendEvent, POST video_call/event): its name on the wire and
 * when it happened. Waiting: the user joined the room and waits for the partner; Connected: the partner joined.
 */
package unnamed

import java.time.ZonedDateTime

sealed class VideoDateEvent(val name: String) {
    abstract val time: ZonedDateTime

    data class Waiting(override val time: ZonedDateTime) : VideoDateEvent("waiting")

    data class Connected(override val time: ZonedDateTime) : VideoDateEvent("connected")
}
