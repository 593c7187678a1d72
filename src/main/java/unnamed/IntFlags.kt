/*
 * Reads the server's integer flags (0 = off, 1 = on) as booleans, and writes booleans back as them.
 */
package unnamed

fun Int.toBool(): Boolean = this != 0

fun intToBool(value: Int): Boolean = value.toBool()

fun Int.toBoolean(): Boolean = toBool()

fun Boolean.toInt(): Int = if (this) 1 else 0
