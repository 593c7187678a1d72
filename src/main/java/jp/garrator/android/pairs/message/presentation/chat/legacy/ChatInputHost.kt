/*
 * Helpers for the chat's message input and keyboard on the host's views. Each keyboard call builds
 * a fresh WindowInsetsHelper from the activity window and the root view, then shows or hides the
 * IME inset type.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import unnamed.DraftMessage
import unnamed.ScreenHost
import unnamed.WindowInsets2
import unnamed.WindowInsetsHelper

interface ChatInputHost : ScreenHost {

    object ChatInputs {
        fun requestMessageFocus(host: ChatInputHost) {
            host.state.searchInput.requestFocus()
        }

        fun requestRootFocus(host: ChatInputHost) {
            host.state.root.requestFocus()
        }

        fun hideKeyboard(host: ChatInputHost) {
            WindowInsetsHelper(host.hostActivity.window, host.state.root)
                .hide(WindowInsets2.imeType())
        }

        fun showKeyboard(host: ChatInputHost) {
            WindowInsetsHelper(host.hostActivity.window, host.state.root)
                .show(WindowInsets2.imeType())
        }

        fun setDraft(host: ChatInputHost, draft: DraftMessage) {
            // Replaces whatever text the input holds with the draft's message.
            host.state.searchInput.setText(draft.message)
        }

        fun setMessageHint(host: ChatInputHost, hint: String) {
            host.state.searchInput.setHint(hint)
        }
    }
}
