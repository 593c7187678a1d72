/*
 * Helpers for SQL text. appendPlaceholders writes count comma-separated question marks, so 3 gives
 * ?,?,? and 0 writes nothing.
 */
package unnamed

@JvmField
val EMPTY_ARRAY = arrayOf<String>()

fun newStringBuilder(): StringBuilder = StringBuilder()

fun appendPlaceholders(builder: StringBuilder, count: Int) {
    for (i in 0 until count) {
        builder.append("?")
        if (i < count - 1) {
            builder.append(",")
        }
    }
}
