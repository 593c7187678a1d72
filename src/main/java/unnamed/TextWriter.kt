/*
 * Declares a sink that takes text as chars, strings, longs and names.
 */
package unnamed

internal interface TextWriter {
    fun writeChar(value: Char)

    fun writeString(value: String)

    fun writeLong(value: Long)

    fun writeName(name: String)
}
