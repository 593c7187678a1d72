/*
 * Suspends until awaitWindowFocus(text) returns, and only then focuses the message input.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import android.widget.EditText
import unnamed.awaitWindowFocus

/**
 * Waits on [text], then focuses the message input.
 */
internal suspend fun LegacyChatActivity.awaitWindowFocusThenFocusMessageInput(text: EditText) {
    text.awaitWindowFocus()
    focusMessageInput()
}
