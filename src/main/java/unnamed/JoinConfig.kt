/*
 * Holds join settings passed around as one value. groupId and fixedTrack are var, so they can
 * change after construction and then alter equals and hashCode. The nested Participant records are
 * fully read-only.
 */
package unnamed

data class JoinConfig(
    val brokerChannel: String,
    val sessionId: String?,
    val shouldCreateOffer: Boolean,
    val applicationId: String?,
    val userId: String?,
    val callId: String?,
    var groupId: String?,
    val participants: List<Participant>,
    val audioOnly: Boolean,
    val createdAt: Long,
    var fixedTrack: Boolean,
) {
    data class Participant(
        val type: String,
        val sessionId: String,
        val msId: String,
        val userId: String,
        val createdAt: Long,
        val leaderSessionId: String?,
        val useLeaderVideo: Boolean?,
    )
}
