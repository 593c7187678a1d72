/*
 * Dp values and helpers for the code that builds them from numbers or compares, hashes and prints them.
 */
package unnamed

import androidx.compose.ui.unit.Dp

object DpUnits {
    fun dp(value: Int): Dp = Dp(value.toFloat())
    fun dp(value: Float): Dp = Dp(value)
    fun of(value: Float): Dp = Dp(value)
    fun fromInt(value: Int): Dp = Dp(value.toFloat())
    fun toDp(value: Int): Dp = Dp(value.toFloat())
    fun j(value: Int): Dp = Dp(value.toFloat())
    fun areEqual(a: Dp, b: Dp): Boolean = a == b
    fun hash(value: Dp): Int = value.hashCode()
    fun format(value: Dp): String = value.toString()
}
