/*
 * Packs two Dp values into a single Long as raw float bits: x goes in the upper 32 bits and y in
 * the lower 32 bits. The getters rebuild each Dp by taking its half and reading it back with
 * Float.fromBits. Because this is a value class around the Long, equality and copying work on that
 * one number.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * An [Offset] holding a value in [Dp]
 */
@Immutable
@JvmInline
value class DpOffset(@PublishedApi internal val packedValue: Long) {

    /**
     * Returns the horizontal component of the vector, in [Dp]
     */
    val x: Dp
        get() {
            // Stored in the upper 32 bits as float bits
            return Float.fromBits((packedValue shr 32).toInt()).dp
        }

    /**
     * Returns the vertical component of the vector, in [Dp]
     */
    val y: Dp
        get() {
            // Stored in the lower 32 bits as float bits
            return Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()).dp
        }

    /**
     * Zero has all bits clear, so both halves read back as 0f.
     */
    companion object {
        /**
         * A [DpOffset] with 0 horizontal and vertical [Dp]s.
         */
        val Zero = DpOffset(0L)

        /**
         * A DpOffset with [Dp.Unspecified] horizontal and vertical widths.
         */
        val Unspecified = DpOffset(0x7FC000007FC00000L)
    }

    /**
     * The check compares the raw packed Long, so only the exact Unspecified bit pattern prints its
     * name. Every other value prints as "(x, y)".
     */
    override fun toString() = if (packedValue != Unspecified.packedValue) {
        "($x, $y)"
    } else {
        "DpOffset.Unspecified"
    }
}
