/*
 * Holds a like count and a pending count with plain setters. It also exposes two flows and a
 * helper that blends counts.
 */
package unnamed

class LikeCounterState {
    private var _likeCount = 0L
    val likeCount: Long get() = _likeCount
    private var _pendingCount = 0L
    val pendingCount: Long get() = _pendingCount

    fun setLikeCount(value: Long) {
        _likeCount = value
    }

    fun setPendingCount(value: Long) {
        _pendingCount = value
    }

    val likesFlow: I52<Any> = ze2.a()
    val pendingFlow: I52<Any> = ze2.a()

    // Blends the new value with the previous one, weighting the previous one by three quarters.
    fun combineCounts(like: Long, pending: Long): Long {
        // A zero pending value returns like unchanged. Otherwise integer division truncates each
        // part: pending 10 gives 6, like 10 gives 2, so the result is 8.
        val current = if (pending != 0L) {
            val count = pending / 4 * 3
            like / 4 + count
        } else {
            like
        }
        return current
    }
}
