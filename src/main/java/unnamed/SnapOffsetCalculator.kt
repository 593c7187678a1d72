/*
 * Computes a snap offset as base minus layoutInfo.a, which receives index, lastIndex, offset,
 * size, count and flags, in that order.
 */
package unnamed

import androidx.compose.foundation.gestures.snapping.h

object SnapOffsetCalculator {
    fun computeSnapOffset(index: Int, offset: Int, size: Int, lastIndex: Int, base: Int, count: Int, layoutInfo: h, flags: Int): Float {
        return base.toFloat() - layoutInfo.a(index, lastIndex, offset, size, count, flags)
    }
}
