/*
 * What a session asks the engine to join with (RtcEngine2.joinRoomInternal turns it into
 * POST rooms/{roomId}/sessions): the room, and on a rejoin the ids the first join was given, the
 * local stream's msid and whether the call is audio only.
 */
package unnamed

object JoinRoomRequest {
    data class Params(
        val roomId: String,
        val applicationId: String? = null,
        val token: String? = null,
        val userId: String? = null,
        val audioOnly: Boolean? = null,
    )
}
