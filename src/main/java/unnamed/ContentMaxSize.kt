/*
 * Holds three Dp size limits, by default 240, 360 and 480 dp, with value-based equality, and
 * exposes only the large one.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ContentMaxSize(
    private val smallSize: Dp = 240.dp,
    private val mediumSize: Dp = 360.dp,
    private val largeSize: Dp = 480.dp,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentMaxSize) return false

        if (smallSize != other.smallSize) return false
        if (mediumSize != other.mediumSize) return false
        if (largeSize != other.largeSize) return false

        return true
    }

    /**
     * Combines the fields with multiplier 31 in the same order that equals compares them, so equal
     * instances always hash equally.
     */
    override fun hashCode(): Int {
        var result = smallSize.hashCode()
        result = 31 * result + mediumSize.hashCode()
        result = 31 * result + largeSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContentMaxSize(small=$smallSize, medium=$mediumSize, large=$largeSize)"
    }

    val large get() = this.largeSize
}
