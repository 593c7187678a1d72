/*
 * Holds a window's bounds and insets as a value object, with equality, hashing and the text form
 * all built from both fields.
 */
package unnamed

import android.graphics.Rect

internal class WindowMetricsData(
    private val _bounds: WindowBounds,
    private val _windowInsetsCompat: WindowInsetsCompat
) {
    fun getBounds(): Rect {
        return _bounds.toRect()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WindowMetricsData

        if (_bounds != other._bounds) return false
        if (_windowInsetsCompat != other._windowInsetsCompat) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _bounds.hashCode()
        // Combines both fields with the usual 31 multiplier, which keeps hashCode consistent with
        // equals, since equals compares the same two fields.
        result = 31 * result + _windowInsetsCompat.hashCode()
        return result
    }

    override fun toString(): String {
        return "WindowMetrics( bounds=$_bounds, windowInsetsCompat=$_windowInsetsCompat)"
    }
}
