/*
 * Immutable video chat screen state whose defaults mean no call finishing, no wait for the
 * recipient and nobody joined.
 */
package unnamed

/**
 * ビデオチャットの画面表示状態
 *
 * @property videoCallFinishing ビデオ通話終了中の場合はtrue
 * @property waitingRecipient 相手をビデオチャット待機中の場合はtrue
 * @property usersJoined ビデオチャット参加済みのユーザ
 */
internal data class VideoViewState(
    val videoCallFinishing: Boolean = false,
    val waitingRecipient: Boolean = false,
    val usersJoined: List<Int> = listOf(),
) {
    /**
     * Prints both flags under is-prefixed labels rather than the property names.
     */
    override fun toString(): String = "VideoViewState(" +
        "isVideoCallFinishing=$videoCallFinishing, " +
        "isWaitingRecipient=$waitingRecipient, " +
        "usersJoined=$usersJoined)"
}
