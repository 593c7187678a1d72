/*
 * Holds first in the high 32 bits and second in the low 32, so (-1, 2) packs to
 * 0xFFFFFFFF00000002.
 */
package unnamed

// Packs two Ints into a single Long
@Xw1
@JvmInline
value class IntPair(val packed: Long) {
    /**
     * The mask stops a negative second from filling the high half with ones.
     */
    constructor(first: Int, second: Int) : this(
        (first.toLong() shl 32) or (second.toLong() and 0xFFFFFFFFL)
    )

    val first: Int get() = (packed shr 32).toInt()
    val second: Int get() = packed.toInt()

    override fun toString(): String = "($first, $second)"
}
