/*
 * Reads the server's integer flags (0 = off, 1 = on) as booleans, and writes booleans back as them
 * (toInt or convertToApi; BoolToInt, which also gives a view's visibility for a flag, as toVisibility does).
 */
package unnamed

import android.view.View

fun Int.toBool(): Boolean = this != 0

fun intToBool(value: Int): Boolean = value.toBool()

fun Int.toBoolean(): Boolean = toBool()

fun Boolean.toInt(): Int = if (this) 1 else 0

fun Boolean.convertToApi(): Int = toInt()

fun Boolean.toVisibility(): Int = BoolToInt.toVisibility(this)

object BoolToInt {
    fun toInt(value: Boolean): Int = value.toInt()

    fun convert(value: Boolean): Int = value.toInt()

    operator fun invoke(value: Boolean): Int = value.toInt()

    fun toVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE
}
