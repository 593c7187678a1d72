/*
 * Writes a stats entry's named values as one log line, each name and value joined by the given
 * separator: {name: value, ...}.
 */
package unnamed

object StatsFormatter {
    fun format(values: Map<String, String>, separator: String): String =
        values.entries.joinToString(", ", "{", "}") { "${it.key}$separator${it.value}" }
}
