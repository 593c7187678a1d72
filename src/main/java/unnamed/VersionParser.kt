/*
 * Parses an app version such as "244.0.0" into a Version that compares part by part as numbers
 * (a missing part counts as 0, so "244" equals "244.0.0"). A part's leading digits make its number;
 * a part with none counts as 0. PushLaunchResolver compares a push's version with a threshold this way.
 */
package unnamed

object VersionParser {

    fun parse(version: String): Version =
        Version(version.trim().split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 })

    data class Version(val parts: List<Int>) : Comparable<Version> {
        override fun compareTo(other: Version): Int {
            for (i in 0 until maxOf(parts.size, other.parts.size)) {
                val diff = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
                if (diff != 0) return diff
            }
            return 0
        }
    }
}
