/*
 * The call that VideoAudioCallManager runs, as each active CallState holds it: the room joined, whether the local
 * video starts on, and the partner's uid once they have joined the channel.
 */
package unnamed

data class CallSession(
    val room: Session2,
    val videoEnabled: Boolean,
    val remoteUid: Int? = null,
)
