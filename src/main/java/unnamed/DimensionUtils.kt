/*
 * Rounding of dimensions, as the like filter's sheet reads it (DimensionUtils.roundToInt of a dp value).
 */
package unnamed

import kotlin.math.roundToInt

object DimensionUtils {
    fun roundToInt(value: Float): Int = value.roundToInt()
}
