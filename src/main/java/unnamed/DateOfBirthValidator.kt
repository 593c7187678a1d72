/*
 * Maps raw date-of-birth text to an error display state by length first, then by parsing the text
 * and classifying the age.
 */
package unnamed

import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DateOfBirthValidator(
    private val getAgeRangeUseCase: AgeClassifier,
) {

    private fun isValidDate(dob: String): Boolean =
        try {
            // Any parse failure, such as "19901332" or text longer than eight digits, is caught
            // and counts as invalid, as does any age result other than Adult.
            val date = LocalDate.parse(dob, DateTimeFormatter.ofPattern("yyyyMMdd"))
            getAgeRangeUseCase.classifyAge(date) is AgeResult.Adult
        } catch (e: Exception) {
            false
        }

    // Empty input shows nothing; incomplete input shows an alert until all eight digits are entered.
    fun validateDateOfBirth(dob: String): ErrorDisplayState {
        return when {
            dob.isEmpty() -> ErrorDisplayState.NoneState
            ((dob.isNotEmpty()) && (dob.length < "yyyyMMdd".length)) -> ErrorDisplayState.AlertState()
            isValidDate(dob) -> ErrorDisplayState.NoneState
            else -> ErrorDisplayState.ErrorState()
        }
    }
}
