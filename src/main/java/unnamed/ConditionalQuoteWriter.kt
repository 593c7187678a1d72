/*
 * A JsonComposer subclass whose printQuoted sends strings to the quoting super method only when
 * quoteStrings is true, and otherwise prints them unquoted.
 */
package unnamed

/** Writes strings quoted only when [quoteStrings] is set, otherwise as they are. */
class ConditionalQuoteWriter(
    writer: TextWriter,
    private val quoteStrings: Boolean
) : JsonComposer(writer) {
    override fun printQuoted(value: String) {
        if (quoteStrings) {
            super.printQuoted(value)
        } else {
            super.print(value)
        }
    }
}
