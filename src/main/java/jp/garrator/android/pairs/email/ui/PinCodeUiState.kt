/*
 * The e-mail registration's PIN step: whether the last PIN was refused. (unnamed.PinCodeUiState is
 * the e-mail login's, on its own transitions.) Written from RegisterEmailViewModel.
 */
package jp.garrator.android.pairs.email.ui

import unnamed.TransitionUiState

data class PinCodeUiState(
    override val transition: Transition2,
    override val isLoading: Boolean,
    val isError: Boolean,
) : TransitionUiState
