/*
 * Describes a fixed literal inside a date-time format and turns it into parser operations. A
 * leading and a trailing run of ASCII digits each become a number span matched against that exact
 * text, and whatever lies between is matched as a plain string. Equality and hashing depend only
 * on the literal.
 */
package unnamed

import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation
import kotlinx.datetime.internal.format.parser.PlainStringParserOperation

public class ConstantFormatStructure<T>(private val string: String) : DateTimeFormatPart<T> {

    override fun createParser(): TypedHolder<T> = StringHolder(string)

    override fun buildStructure(): OperationChain<T> {
        // An empty literal yields no operations. For example, "12ab34" gives a span for "12",
        // plain "ab", then a span for "34", while "a1b" gives one plain operation because its
        // digits are inside.
        val parserDo = if (string.isEmpty()) emptyList() else buildList {
            val rightSliceStart: String

            // A leading run of digits is parsed as a fixed number span.
            if (string[0].isAsciiDigit()) {
                val leftSliceEnd = string.takeWhile { it.isAsciiDigit() }

                add(NumberSpanParserOperation(listOf(PredefinedStringMatcher(leftSliceEnd))))

                rightSliceStart = string.dropWhile { it.isAsciiDigit() }
            } else {
                rightSliceStart = string
            }

            // A literal made only of digits, such as "99", is consumed by the leading span, so
            // nothing more is added.
            if (rightSliceStart.isNotEmpty()) {
                // A trailing run of digits is split off into its own number span.
                if (rightSliceStart[rightSliceStart.length - 1].isAsciiDigit()) {
                    val middleSliceRight = rightSliceStart.dropLastWhile { it.isAsciiDigit() }
                    add(PlainStringParserOperation(middleSliceRight))
                    val rightSliceEnd = rightSliceStart.takeLastWhile { it.isAsciiDigit() }
                    add(
                        NumberSpanParserOperation(
                            listOf(PredefinedStringMatcher(rightSliceEnd))
                        )
                    )
                } else {
                    add(PlainStringParserOperation(rightSliceStart))
                }
            }
        }
        // Only parser operations are produced; the second list is always empty.
        return OperationChain(parserDo, emptyList())
    }

    override fun equals(other: Any?): Boolean = other is ConstantFormatStructure<*> && string == other.string

    override fun hashCode(): Int = string.hashCode()

    override fun toString(): String = "ConstantFormatStructure($string)"

}
