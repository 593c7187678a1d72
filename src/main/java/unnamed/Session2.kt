/*
 * One 1:1 call room as the server's video_call/start answers it (StartResponse.toSession): the channel to join, the
 * user's uid and token in it, and when the token was made and runs out (the call ends then). VideoDateClient sends its
 * channel name back with each event, keep-alive and end.
 */
package unnamed

import java.time.ZonedDateTime

data class Session2(
    val channelName: String,
    val uid: Int,
    val token: String,
    val tokenCreatedAt: ZonedDateTime,
    val tokenExpiresAt: ZonedDateTime,
)
