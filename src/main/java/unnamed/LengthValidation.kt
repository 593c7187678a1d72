/*
 * Outcome of a length check: short by some count, over by some count, or valid.
 */
package unnamed

sealed class LengthValidation {
    data class TooShort(
        val remainingLength: Int
    ) : LengthValidation()

    data class TooLong(
        val overflowedLength: Int
    ) : LengthValidation()

    data object Valid : LengthValidation()
}
