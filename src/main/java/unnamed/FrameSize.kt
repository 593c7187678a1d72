/*
 * Holds a width and a height in Dp, compared, hashed and printed field by field.
 */
package unnamed

import androidx.compose.ui.unit.Dp

internal class FrameSize(
    val width: Dp,
    val height: Dp
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FrameSize) return false

        if (this.width != other.width) {
            return false
        }


        if (this.height != other.height) {
            return false
        }

        return true
    }

    /**
     * The two hashes are combined with the multiplier 31, so equal sizes always give equal hashes.
     */
    override fun hashCode(): Int {
        var result =
            this.width
                .hashCode()
        result =
            31 * result + this.height.hashCode()
        return result
    }

    override fun toString(): String {
        return "FrameSize(width=" + this.width + ", height=" + this.height + ")"
    }
}
