/*
 * A UI event that carries the type of PIN-code error dialog to use.
 */
package unnamed

import jp.garrator.android.pairs.email.dialog.ConfirmPinCodeErrorDialog

data class ShowPinCodeError(val type: ConfirmPinCodeErrorDialog.Type) : UiEvent
