/*
 * Defines the closed set of one-shot events that the register-email flow emits. Some events carry
 * the data their handler needs: an error type, a dialog type or a text resource id.
 */
package jp.garrator.android.pairs.email.ui

import jp.garrator.android.pairs.core.main.legacy.java.value.ErrorType
import jp.garrator.android.pairs.email.dialog.ConfirmPinCodeErrorDialog

sealed interface RegisterEmailEvent {

    data object CompleteEvent : RegisterEmailEvent {
        /**
         * Overrides the data-object default toString so that logs print the short name "Complete".
         */
        override fun toString(): String {
            return "Complete"
        }
    }

    data class OpenErrorEvent(
        val type: ErrorType,
    ) : RegisterEmailEvent {
        /**
         * The payload appears inside the printed name, which keeps log lines distinguishable.
         */
        override fun toString(): String {
            return "OpenError(type=$type)"
        }
    }

    data object OpenHelpEvent : RegisterEmailEvent {
        override fun toString(): String {
            return "OpenHelp"
        }
    }

    data class ShowConfirmDialogEvent(
        val type: ConfirmPinCodeErrorDialog.Type,
    ) : RegisterEmailEvent {
        override fun toString(): String {
            return "ShowConfirmDialog(type=$type)"
        }
    }

    data class ShowReceiveNotificationsAgreementEvent(
        val textResId: Int,
    ) : RegisterEmailEvent {
        override fun toString(): String {
            return "ShowReceiveNotificationsAgreement(textResId=$textResId)"
        }
    }
}
