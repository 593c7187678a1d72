/*
 * Maps an Android key event to a text key command, or null when none applies.
 */
package unnamed

import android.view.KeyEvent

import androidx.compose.foundation.text.KeyCommand

interface KeyCommandMapper {
    fun KeyEvent.mapKeyEvent(): KeyCommand?
}
