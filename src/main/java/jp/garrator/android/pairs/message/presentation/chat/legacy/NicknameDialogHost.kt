/*
 * Opens the read-mark exchange dialog with a nickname and a count on the host's fragment manager,
 * tagged with the dialog's class name; the host itself is the dialog's listener. It also forwards
 * draft clearing to the chat view model.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import unnamed.ReadMarkExchangeDialog
import unnamed.ScreenHost

interface NicknameDialogHost : ScreenHost, ReadMarkExchangeDialog.ReadMarkExchangeListener {

    /** The exchange dialog's confirm: the read mark is used and the partner's messages marked read. */
    override fun onConfirm() = activityViewModel.onReadMarkConfirmation()

    object NicknameDialogs {
        fun showNicknameDialog(host: NicknameDialogHost, nickname: String, count: Int) {
            ReadMarkExchangeDialog
                .newInstance(nickname, count)
                .show(host.supportFragmentManagerForHost, ReadMarkExchangeDialog::class.java.name)
        }

        fun clearDraft(host: NicknameDialogHost) {
            host.activityViewModel.clearTextMessage()
        }
    }
}
