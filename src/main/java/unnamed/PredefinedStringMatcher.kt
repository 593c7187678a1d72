/*
 * Accepts input only when the slice at the current position equals a fixed string exactly, with no
 * case folding.
 */
package unnamed

internal class PredefinedStringMatcher<Receiver>(private val expected: String):
    FixedLengthMatcher<Receiver>(expected.length, "the predefined string $expected") {

    override fun match(
        receiver: Receiver?,
        input: CharSequence,
        offset: Int,
        endIndex: Int,
    ): MatchError? {
        val actual = input.subSequence(offset, endIndex).toString()
        // For example, expected "abc" against the slice "abd" gives MatchError.Expected("abc"). A
        // match returns null, meaning no error.
        return if (actual == expected) null else MatchError.Expected(expected)
    }
}
