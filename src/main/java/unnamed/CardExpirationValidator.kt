/*
 * Checks an expiration year typed as text and returns one of three cached results; the empty
 * result also serves as the success value.
 */
package unnamed

import java.time.LocalDate

class CardExpirationValidator {
    private val emptyResult = CardValidationResult.EmptyResult()
    private val shortResult = CardValidationResult.ShortResult()
    private val invalidResult = CardValidationResult.InvalidResult()

    fun getEmptyResult(): CardValidationResult = emptyResult

    /**
     * For example, an empty string gives the empty result and "20" gives the short result. "abcd"
     * fails to parse and gives the invalid result. A four-digit year more than 10 years before or
     * after the current year is invalid, and anything else returns the empty result.
     */
    fun validate(expirationYear: String): CardValidationResult {
        if (expirationYear.isEmpty()) return getEmptyResult()
        if (expirationYear.isNotEmpty() && expirationYear.length < 4) return shortResult

        return try {
            val intValue = Integer.parseInt(expirationYear)
            val t = LocalDate.now().year
            if (intValue < t - 10 || intValue > t + 10) {
                return invalidResult
            }
            getEmptyResult()
        } catch (e: Exception) {
            invalidResult
        }
    }
}
