/*
 * What the IC chip password screen shows: the typed password, whether it is shown in clear, whether the field has
 * focus, its validation error and whether to show it, and the master data's forgot-password page.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.passwordinput

import jp.garrator.android.pairs.R

data class IcChipVerificationPasswordInputUiState(
    val isPasswordVisible: Boolean = false,
    val isFocused: Boolean = false,
    val shouldShowError: Boolean = false,
    val errorState: PasswordValidationError = PasswordValidationError.NoError,
    val password: CharArray = CharArray(0),
    val forgotPasswordUrl: String? = null,
)

/** The one error the password's check reports, with the message to show (none for NoError). */
sealed class PasswordValidationError(val resource: Int?) {
    data object NoError : PasswordValidationError(null)
    data object NonAlphaNumericError : PasswordValidationError(R.string.ic_chip_password_error_non_alphanumeric)
    data object TooShortError : PasswordValidationError(R.string.ic_chip_password_error_too_short)
    data object NoLetterOrDigitError : PasswordValidationError(R.string.ic_chip_password_error_letter_and_digit)
    data object TooLongError : PasswordValidationError(R.string.ic_chip_password_error_too_long)
}
