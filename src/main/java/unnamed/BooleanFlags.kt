/*
 * Turns a flag into the 0/1 integer that the API and the analytics records carry.
 */
package unnamed

object BooleanFlags {
    fun toInt(value: Boolean): Int = if (value) 1 else 0
}
