package jp.garrator.android.pairs.account.ui.mail

import unnamed.EmailLoginUiState

/** Data class that captures the UI State for the e-mail input. */
data class InputUiState(
    override val transition: MailTransition = MailTransition.Input(),
    override val isLoading: Boolean = false,
    val email: String = "",
    val isEnabledButton: Boolean = false,
) : EmailLoginUiState
