// The checks of the codes the IC chip steps take: the date of birth (eight digits of an adult's date) and the card's
// expiry year (four digits, within ten years of now).
package jp.garrator.android.pairs.ic_chip_verification.ui

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.AgeClassifier
import unnamed.CardExpirationValidator
import unnamed.CardValidationResult
import unnamed.DateOfBirthValidator
import unnamed.ErrorDisplayState

/**
 * Checks two validators on fixed inputs and on inputs built from today's date, so the age and year
 * limits move with the clock. The date-of-birth validator gives NoneState for empty or valid
 * input, AlertState for six digits, and ErrorState for an impossible date or a ten-year-old. The
 * expiry validator gives EmptyResult for empty input or four years ahead, ShortResult for two
 * digits, and InvalidResult for letters or eleven years ahead.
 */
class IcChipCodeRulesTest {
    @Test
    fun theDateOfBirthMustBeAnAdultsFullDate() {
        val validator = DateOfBirthValidator(AgeClassifier())
        assertEquals(ErrorDisplayState.NoneState, validator.validateDateOfBirth(""))
        assertTrue(validator.validateDateOfBirth("199504") is ErrorDisplayState.AlertState)
        assertEquals(ErrorDisplayState.NoneState, validator.validateDateOfBirth("19950401"))
        assertTrue(validator.validateDateOfBirth("19951332") is ErrorDisplayState.ErrorState)
        // LocalDate prints as yyyy-MM-dd, so removing the dashes gives the eight-digit form the
        // validator takes.
        val child = LocalDate.now().minusYears(10).toString().replace("-", "")
        assertTrue(validator.validateDateOfBirth(child) is ErrorDisplayState.ErrorState)
    }

    @Test
    fun theExpiryYearMustBeFourDigitsWithinTenYears() {
        val validator = CardExpirationValidator()
        val year = LocalDate.now().year
        assertTrue(validator.validate("") is CardValidationResult.EmptyResult)
        assertTrue(validator.validate("20") is CardValidationResult.ShortResult)
        assertTrue(validator.validate("${year + 4}") is CardValidationResult.EmptyResult)
        assertTrue(validator.validate("${year + 11}") is CardValidationResult.InvalidResult)
        assertTrue(validator.validate("abcd") is CardValidationResult.InvalidResult)
    }
}
