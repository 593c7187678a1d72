/*
 * Declares read-only state that pairs a MailTransition with an enabled flag.
 */
package unnamed

import jp.garrator.android.pairs.account.ui.mail.MailTransition

interface EmailLoginUiState {
    val mailState: MailTransition
    val isEnabled: Boolean
}
