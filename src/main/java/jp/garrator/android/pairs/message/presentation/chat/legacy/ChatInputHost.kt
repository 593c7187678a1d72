/*
 * Helpers for the chat's message input and keyboard on the host's views. Each keyboard call builds
 * a fresh WindowInsetsHelper from the activity window and the root view, then shows or hides the
 * IME inset type.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import unnamed.DraftMessage
import unnamed.ScreenHost
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat as WindowInsetsHelper

interface ChatInputHost : ScreenHost {

    /** Focuses the message box and brings up the keyboard for it. */
    fun focusMessageInput() {
        ChatInputs.requestMessageFocus(this)
        ChatInputs.showKeyboard(this)
    }

    object ChatInputs {
        fun requestMessageFocus(host: ChatInputHost) {
            host.binding.textBox.requestFocus()
        }

        fun requestRootFocus(host: ChatInputHost) {
            host.binding.root.requestFocus()
        }

        fun hideKeyboard(host: ChatInputHost) {
            WindowInsetsHelper(host.hostActivity.window, host.binding.root)
                .hide(WindowInsetsCompat.Type.ime())
        }

        fun showKeyboard(host: ChatInputHost) {
            WindowInsetsHelper(host.hostActivity.window, host.binding.root)
                .show(WindowInsetsCompat.Type.ime())
        }

        fun setDraft(host: ChatInputHost, draft: DraftMessage) {
            // Replaces whatever text the input holds with the draft's message.
            host.binding.textBox.setText(draft.message)
        }

        fun setMessageHint(host: ChatInputHost, hint: String) {
            host.binding.textBox.setHint(hint)
        }
    }
}
