/*
 * Checks the free text of a message violation report: text longer than MAX_LENGTH is an error
 * (the detail page's isLong), and text is valid to send when it is not blank and not an error.
 * Written from the violation view model's calls; the limit is the one the detail page shows.
 */
package unnamed

class InputTextValidator private constructor(val isValid: Boolean, val isError: Boolean) {
    companion object {
        const val MAX_LENGTH = 20

        fun from(text: String): InputTextValidator {
            val isError = text.count() > MAX_LENGTH
            return InputTextValidator(isValid = text.isNotBlank() && !isError, isError = isError)
        }
    }
}
