/*
 * Gathers numeric and string coercion helpers behind one object and forwards each call unchanged
 * to NumericUtilsJvm or NumericUtilsCommon. The actual rules, such as how out-of-range values are
 * handled, live in those delegates. The default int and normalize come from the JVM side, and
 * every coerce function comes from the common side.
 */
package unnamed

object NumericUtils {
    fun getDefaultInt(): Int = NumericUtilsJvm.getDefaultInt()

    fun coerceInt(name: String, value: Int, min: Int, max: Int): Int =
        NumericUtilsCommon.coerceInt(name, value, min, max)

    fun coerceLong(name: String, value: Long, min: Long, max: Long): Long =
        NumericUtilsCommon.coerceLong(name, value, min, max)

    fun normalize(name: String): String? = NumericUtilsJvm.normalize(name)

    fun coerceAtLeast(name: String, defaultValue: String): String =
        NumericUtilsCommon.coerceAtLeast(name, defaultValue)

    fun coerceBoolean(
        name: String,
        defaultValue: Boolean
    ): Boolean = NumericUtilsCommon.coerceBoolean(name, defaultValue)

    /**
     * The mask and marker arguments are passed through untouched, so their meaning is defined
     * entirely by NumericUtilsCommon.
     */
    fun coerceIntWithDefaults(
        name: String,
        value: Int,
        min: Int,
        max: Int,
        mask: Int,
        marker: Any?
    ): Int = NumericUtilsCommon.coerceIntWithDefaults(name, value, min, max, mask, marker)

    fun coerceLongWithDefaults(
        name: String,
        value: Long,
        min: Long,
        max: Long,
        mask: Int,
        marker: Any?
    ): Long = NumericUtilsCommon.coerceLongWithDefaults(name, value, min, max, mask, marker)
}
