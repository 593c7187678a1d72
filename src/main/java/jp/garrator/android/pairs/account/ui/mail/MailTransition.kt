/*
 * Lists the e-mail login screen states (input, PIN code, failure), each flagged for backward
 * movement.
 */
package jp.garrator.android.pairs.account.ui.mail

sealed class MailTransition() {
    abstract val isBackward: Boolean

    data class PinCode(override val isBackward: Boolean) : MailTransition()
    data class Input(override val isBackward: Boolean = false) : MailTransition()
    data class Failed(override val isBackward: Boolean) : MailTransition()
}
