/*
 * Translates card verification errors into two UI forms: a screen result and dialog content. Every
 * error maps to the same generic VerificationResult.VerificationError. The dialog mapping picks a
 * distinct ErrorContent for each case and passes leftBTrial only to the two cases that involve
 * verification B. Both when expressions lack an else branch, so a new enum constant breaks
 * compilation until both mappings cover it.
 */
package unnamed

import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardVerificationError

object MyNumberErrorMapper {

    fun toErrorState(
        error: MyNumberCardVerificationError,
    ): VerificationResult = mapErrorState(error)

    fun toErrorDialogState(
        error: MyNumberCardVerificationError,
        leftBTrial: Int,
    ): ErrorContent = mapErrorDialogState(error, leftBTrial)

    private fun mapErrorState(error: MyNumberCardVerificationError): VerificationResult {
        // Each branch builds a new VerificationError instance using default arguments.
        return when (error) {
            MyNumberCardVerificationError.PASSWORD_ERROR -> {
                VerificationResult.VerificationError()
            }

            MyNumberCardVerificationError.VERIFICATION_B_ERROR -> {
                VerificationResult.VerificationError()
            }

            MyNumberCardVerificationError.SCAN_ERROR -> {
                VerificationResult.VerificationError()
            }

            MyNumberCardVerificationError.PASSWORD_AND_VERIFICATION_B_ERROR -> {
                VerificationResult.VerificationError()
            }

            MyNumberCardVerificationError.B_CODE_REQUEST_LIMIT_REACHED_ERROR -> {
                VerificationResult.VerificationError()
            }

            MyNumberCardVerificationError.INVALID_CARD_ERROR -> {
                VerificationResult.VerificationError()
            }
        }
    }

    private fun mapErrorDialogState(
        error: MyNumberCardVerificationError,
        leftBTrial: Int,
    ): ErrorContent = when (error) {
        MyNumberCardVerificationError.PASSWORD_ERROR -> ErrorContent.PasswordError()
        // leftBTrial is forwarded unchanged with no range check, so a zero or negative count
        // reaches the dialog as is.
        MyNumberCardVerificationError.VERIFICATION_B_ERROR -> ErrorContent.VerificationBError(
            leftBTrial
        )

        MyNumberCardVerificationError.SCAN_ERROR -> ErrorContent.ScanError()
        MyNumberCardVerificationError.PASSWORD_AND_VERIFICATION_B_ERROR -> ErrorContent.PasswordAndVerificationBError(
            leftBTrial
        )

        // The request limit case maps to TooManyAttemptsError and ignores leftBTrial, as the
        // password, scan and invalid card cases also do.
        MyNumberCardVerificationError.B_CODE_REQUEST_LIMIT_REACHED_ERROR -> ErrorContent.BCodeLimitReachedError()
        MyNumberCardVerificationError.INVALID_CARD_ERROR -> ErrorContent.InvalidCardError()
    }
}
