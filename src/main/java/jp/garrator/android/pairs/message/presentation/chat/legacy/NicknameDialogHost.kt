/*
 * Opens the read-mark exchange dialog with a nickname and a count on the host's fragment manager,
 * tagged with the dialog's class name; the host itself is the dialog's listener. It also forwards
 * draft clearing to the chat view model.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import unnamed.ReadMarkExchangeDialog
import unnamed.ScreenHost

interface NicknameDialogHost : ScreenHost, ReadMarkExchangeDialog.ReadMarkExchangeListener {

    object NicknameDialogs {
        fun showNicknameDialog(host: NicknameDialogHost, nickname: String, count: Int) {
            ReadMarkExchangeDialog
                .newInstance(nickname, count)
                .show(host.supportFragmentManager, ReadMarkExchangeDialog::class.java.name)
        }

        fun clearDraft(host: NicknameDialogHost) {
            host.chatViewModel.clearDraft()
        }
    }
}
