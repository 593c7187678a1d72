/*
 * Picks one of four integer results by comparing current with target and with limit minus target.
 * Each private helper takes a reversed flag, and callers invert it to reuse one formula for both
 * directions.
 */
package unnamed

// Distance calculations
internal fun directionalDistance(
    current: Int,
    target: Int,
    limit: Int,
    reversed: Boolean = true
): Int =
    if (target >= limit) {
        // When target is at or past limit, the result is 0 if reversed, else limit - target.
        forwardDistance(target, limit, reversed)
    } else if (isInRangeReversed(current, target, limit, reversed)) {
        // Example with reversed true and limit 10: with target 4 and current 3, 10 - 4 > 3 gives
        // 3. With current 7 that test fails, but 4 <= 7 passes, so the next branch gives 7 - 4 =
        // 3.
        signedDistance(current, target, reversed)
    } else if (isInRange(current, target, limit, reversed)) {
        reversedSignedDistance(current, target, reversed)
    } else {
        reversedForwardDistance(target, limit, reversed)
    }

private fun reversedForwardDistance(
    current: Int,
    target: Int,
    reversed: Boolean
): Int = forwardDistance(current, target, !reversed)

private fun reversedSignedDistance(
    current: Int,
    target: Int,
    reversed: Boolean
): Int = signedDistance(current, target, !reversed)

private fun signedDistance(
    current: Int,
    target: Int,
    reversed: Boolean
): Int {
    return if (!reversed) {
        current - target
    } else {
        current
    }
}

private fun forwardDistance(
    current: Int,
    target: Int,
    reversed: Boolean
): Int = if (reversed) {
    0
} else {
    target - current
}

/**
 * When [reversed], whether [target] is at most [current];
 * otherwise whether [current] is below [limit] minus [target].
 */
private fun isInRange(
    current: Int,
    target: Int,
    limit: Int,
    reversed: Boolean
): Boolean = if (reversed) {
    target <= current
} else {
    limit - target > current
}

private fun isInRangeReversed(
    current: Int,
    target: Int,
    limit: Int,
    reversed: Boolean
): Boolean = isInRange(current, target, limit, !reversed)
