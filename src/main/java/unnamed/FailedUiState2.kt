/*
 * Failed email-login state holding the mail transition, loading flag and email; mailState returns
 * transition, isEnabled returns isLoading.
 */
package unnamed

import jp.garrator.android.pairs.account.ui.mail.MailTransition

data class FailedUiState(
    val transition: MailTransition,
    val isLoading: Boolean,
    val email: String,
) : EmailLoginUiState {
    override val isEnabled: Boolean
        get() = isLoading
    override val mailState: MailTransition
        get() = transition
}
