/*
 * Tests whether two chars form a high-then-low UTF-16 surrogate pair, so the order of the
 * arguments matters.
 */
package unnamed

public fun isSurrogatePair(high: Char, low: Char) : Boolean = high.isSurrogatePairWith(low)

private fun Char.isSurrogatePairWith(other: Char) : Boolean = isHighSurrogate() && other.isLowSurrogate()
