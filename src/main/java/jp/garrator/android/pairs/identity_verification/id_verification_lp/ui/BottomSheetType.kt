/*
 * Closed set of landing-screen bottom sheets; SelectDocument records whether only age is being
 * verified.
 */
package jp.garrator.android.pairs.identity_verification.id_verification_lp.ui

sealed class BottomSheetType {
    data object Consent : BottomSheetType()
    data class SelectDocument(val verifyAgeOnly: Boolean) : BottomSheetType()
    data object None : BottomSheetType()
}
