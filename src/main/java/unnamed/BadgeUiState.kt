/*
 * The Incoming tab's segment badges: whether likes and visitors are unread now, and whether they
 * were at the previous badge update, so that a badge that has just appeared can be told apart.
 */
package unnamed

data class BadgeUiState(
    val visitor: Boolean = false,
    val like: Boolean = false,
    val previousLike: Boolean = false,
    val previousVisitor: Boolean = false,
) {
    /** The segment's badge: 1 shows a dot, 0 none. */
    val likeBadge: Int get() = if (like) 1 else 0
    val visitorBadge: Int get() = if (visitor) 1 else 0

    val hasNewLike: Boolean get() = like && !previousLike
    val hasNewVisitor: Boolean get() = visitor && !previousVisitor
    val hasNoBadge: Boolean get() = !like && !visitor
}
