/*
 * Inline wrapper around a Long that tags a text unit, with three known units defined as fixed
 * packed values.
 */
package unnamed

@Immutable
@JvmInline
value class TextUnit2 @PublishedApi internal constructor(val packedValue: Long) {
    override fun toString(): String {
        // The when compares this by value against each constant, so only an exactly matching
        // packedValue gets a name; for example, TextUnit2(1L) prints Invalid.
        return when (this) {
            Sp -> "Sp"
            Em -> "Em"
            Unspecified -> "Unspecified"
            else -> "Invalid"
        }
    }

    companion object {
        /**
         * Unspecified unit.
         */
        val Unspecified = TextUnit2(0L)

        /**
         * Sp length unit.
         */
        val Sp = TextUnit2(4294967296L)

        /**
         * Em length unit.
         */
        val Em = TextUnit2(8589934592L)
    }
}
