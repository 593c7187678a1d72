/*
 * Holds one immutable snapshot of the identity-verification landing screen: the loading flag,
 * proof statuses, the current step, the open bottom sheet, consent, document selection, NFC
 * support and analytics data. Every field has a default, so a bare instance is the initial loading
 * state, and copy() produces updates.
 */
package jp.garrator.android.pairs.identity_verification.id_verification_lp.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.util.NfcStatus
import jp.garrator.android.pairs.selfieverification.value.IdentityProofStatus
import unnamed.IcChipInfo
import unnamed.IdentityProofStep
import unnamed.SelectDocumentsUiState

data class IdVerificationLpUiState(
    // General status and user info
    val isLoading: Boolean = true,
    val identityProofStatus: IdentityProofStatus? = null,
    val ageProofStatus: AgeProofStatus? = null,
    val gender: Gender = Gender.Male,

    // Verification flow state
    val verificationStep: IdentityProofStep = IdentityProofStep.StepOne,
    val bottomSheetType: BottomSheetType = BottomSheetType.None,
    val preventProceed: Boolean = false,

    val consent: ConsentState? = null,

    // Document selection state
    val documentUiState: SelectDocumentsUiState = SelectDocumentsUiState(),

    // NFC status
    val nfcStatus: NfcStatus = NfcStatus.NOT_SUPPORTED,

    // Analytics data
    val analyticsData: IcChipInfo? = null,

    val isVerificationUnderReview: Boolean = false,
    val isSelfieP3Enabled: Boolean = false,
)
