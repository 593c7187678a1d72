/*
 * Packs a width and a height into one Long, so the pair can be stored and compared as a single
 * value; the getters split it back apart with a shift and a mask.
 */
package unnamed

import kotlin.jvm.JvmInline

/**
 * A width and a height packed into one [Long]: the width in the upper 32 bits, the height in the
 * lower 32 bits.
 */
@JvmInline
@Xw1
value class IntSize(
    @PublishedApi
    internal val packedValue: Long
) {
    /**
     * The width, stored in the upper 32 bits.
     */
    val width: Int
        get() = (packedValue shr 32).toInt()

    /**
     * The height, stored in the lower 32 bits.
     */
    val height: Int
        get() = (packedValue and 0xFFFFFFFF).toInt()

    /**
     * If the upper word holds 10 and the lower word holds 20, this renders as 10 x 20.
     */
    override fun toString(): String = "$width x $height"

    companion object {
        /**
         * IntSize with a zero width and height.
         */
        val Zero = IntSize(0)
    }
}
