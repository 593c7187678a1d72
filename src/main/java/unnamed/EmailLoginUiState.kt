/*
 * Declares read-only state that pairs a MailTransition with an enabled flag (mailState and
 * isEnabled read the same values as transition and isLoading).
 */
package unnamed

import jp.garrator.android.pairs.account.ui.mail.MailTransition

interface EmailLoginUiState {
    val transition: MailTransition
    val isLoading: Boolean
    val mailState: MailTransition get() = transition
    val isEnabled: Boolean get() = isLoading
}
