/*
 * Parses a span of characters as an integer and stores it on a receiver through setter, after
 * first checking the span length against optional bounds.
 */
package unnamed

/**
 * A fixed length is passed to ParsableField only when minLength equals maxLength: bounds of 2 and
 * 2 give 2, while 1 and 2 give null.
 */
internal class BoundedIntField<Receiver>(
    private val minLength: Int?,
    private val maxLength: Int?,
    private val setter: NamedMapper<in Receiver, Int>,
    name: String,
    private val negative: Boolean,
) : ParsableField<Receiver>(minLength.takeIf { it == maxLength }, name, null) {

    init {
        // A fixed length of at most 9 digits keeps the parsed number within Int range.
        require(length == null || length in 1..9) { "Invalid length for field ${this.name}: $length" }
    }

    override fun parse(target: Receiver, input: CharSequence, start: Int, end: Int): ParseResult {
        // The return inside require's message lambda exits parse, so an out-of-range span yields
        // TooLong or TooShort instead of throwing.
        require(maxLength == null || end - start <= maxLength) { return ParseResult.TooLong(maxLength) }
        require(minLength == null || end - start >= minLength) { return ParseResult.TooShort(minLength) }
        val integerParsed = FieldParsers.parseInt(input, start, end) ?: return ParseResult.Empty
        // The sign is applied after parsing, so the digits 42 become -42 when negative is set.
        return FieldParsers.assign(setter, target, if (negative) -integerParsed else integerParsed)
    }
}
