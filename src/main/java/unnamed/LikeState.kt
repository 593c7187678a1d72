/*
 * Closed set of states; only ShowLike carries data, the isLikeMessage flag.
 */
package unnamed

sealed class LikeState {
    object Hidden : LikeState()
    data class ShowLike(val isLikeMessage: Boolean) : LikeState()
    object Idle : LikeState()
    object Dismissed : LikeState()
}
