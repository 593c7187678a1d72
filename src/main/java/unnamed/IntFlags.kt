/*
 * Reads the server's integer flags (0 = off, 1 = on) as booleans.
 */
package unnamed

fun Int.toBool(): Boolean = this != 0

fun intToBool(value: Int): Boolean = value.toBool()
