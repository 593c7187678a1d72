/*
 * Carries the mail transition and loading flag that EmailLoginUiState requires, plus its own
 * isError flag; being a data class, it compares by value.
 */
package unnamed

import jp.garrator.android.pairs.account.ui.mail.MailTransition

data class PinCodeUiState(
    override val transition: MailTransition,
    override val isLoading: Boolean,
    val isError: Boolean
) : EmailLoginUiState
