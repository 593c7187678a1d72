/*
 * Lists the failure kinds a card verification can report.
 */
package jp.garrator.android.pairs.ic_chip_verification.domain.cardscan

enum class MyNumberCardVerificationError {
    PASSWORD_ERROR,
    VERIFICATION_B_ERROR,
    /**
     * A separate value covers both checks failing together.
     */
    PASSWORD_AND_VERIFICATION_B_ERROR,
    SCAN_ERROR,
    INVALID_CARD_ERROR,
    B_CODE_REQUEST_LIMIT_REACHED_ERROR,
}
