/*
 * Defaults to the forward welcome step with loading switched off.
 */
package jp.garrator.android.pairs.email.ui

import unnamed.TransitionUiState

data class WelcomeUiState(
    override val transition: Transition2 = Transition2.WelcomeTransition(),
    override val isLoading: Boolean = false,
) : TransitionUiState
