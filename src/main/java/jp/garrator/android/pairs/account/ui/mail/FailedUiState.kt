/*
 * Failed email-login state holding the mail transition, loading flag and email; mailState returns
 * transition, isEnabled returns isLoading.
 */
package jp.garrator.android.pairs.account.ui.mail

import jp.garrator.android.pairs.account.ui.mail.MailTransition
import unnamed.EmailLoginUiState

data class FailedUiState(
    override val transition: MailTransition,
    override val isLoading: Boolean,
    val email: String,
) : EmailLoginUiState {
    override val isEnabled: Boolean
        get() = isLoading
    override val mailState: MailTransition
        get() = transition
}
