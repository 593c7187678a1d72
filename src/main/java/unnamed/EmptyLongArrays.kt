/*
 * Holds zero-size instances at file level: a private LongHashSet and an internal shared empty
 * LongArray.
 */
package unnamed

private val zeroSizeList = LongHashSet(0)

internal val emptyLongArray = LongArray(0)
