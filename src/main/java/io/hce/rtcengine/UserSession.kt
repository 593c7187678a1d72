/*
 * Identifies a participant session; type, creation time and optional leader info stay private but
 * still take part in data-class equality.
 */
package io.hce.rtcengine

data class UserSession(
    private val type: Type = Type.DEFAULT,
    val sessionId: String,
    val userId: String,
    private val createdAt: Long,
    private val leaderInfo: LeaderInfo? = null,
) {
    data class LeaderInfo(
        private val sessionId: String,
        private val useVideo: Boolean,
    )

    enum class Type {
        DEFAULT,
        SCREEN_SHARE,
    }
}
