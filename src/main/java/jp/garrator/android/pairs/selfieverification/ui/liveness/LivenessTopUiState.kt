/*
 * Holds the whole liveness top screen state as one immutable value. The defaults describe the
 * first frame: not loading, consent in its initial state, both sheets closed, Female, and phase-3
 * targeting on.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import unnamed.SelectDocumentsUiState

data class LivenessTopUiState(
    val isLoading: Boolean = false,
    val consentUiState: LivenessUiState = LivenessUiState.Initial,
    val documentUiState: SelectDocumentsUiState = SelectDocumentsUiState(),
    val isOpenConsentBottomSheet: Boolean = false,
    val isOpenSelectDocumentBottomSheet: Boolean = false,
    val gender: Gender = Gender.Female,
    val isSelfieVerificationPhase3Target: Boolean = true,
)
