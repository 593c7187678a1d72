/*
 * Navigation targets that lead away from the landing screen. The selfie and age targets take an
 * optional document type that defaults to null, and the age target also carries isSelfieP3, which
 * defaults to false.
 */
package jp.garrator.android.pairs.identity_verification.id_verification_lp.ui

import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationDocumentType

sealed class NavigationEvent {
    data object NavigateIcChipVerification : NavigationEvent()
    data class NavigateSelfieVerification(
        val document: IdentityVerificationDocumentType? = null
    ) : NavigationEvent()
    data class NavigateAgeVerification(
        val document: IdentityVerificationDocumentType? = null,
        val isSelfieP3: Boolean = false
    ) : NavigationEvent()
}
