/*
 * UI state for a failed email step, keeping its transition, loading flag and email.
 */
package unnamed

import jp.garrator.android.pairs.email.ui.Transition2

data class FailedUiState(override val transition: Transition2, override val isLoading: Boolean, val email: String) :
    TransitionUiState
