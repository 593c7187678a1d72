/*
 * One step of the e-mail registration flow (RegisterEmailViewModel's UI state): the step with the
 * direction it was entered from, and whether a request is under way. Written from its
 * implementations (WelcomeUiState, InputUiState, PinCodeUiState, OptInUiState, FailedUiState).
 */
package unnamed

import jp.garrator.android.pairs.email.ui.Transition2

interface TransitionUiState {
    val transition: Transition2
    val isLoading: Boolean
}
