/*
 * Tells whether the device is in a call (one of the app's audio or video calls, a group talk, or
 * another app's call), read from the audio mode that a call sets: a one-to-one call from the chat
 * is not started over it.
 */
package unnamed

import android.content.Context
import android.media.AudioManager

class GroupTalkServiceHandler(private val context: Context) {

    fun isBusy(): Boolean {
        val mode = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode
        return mode == AudioManager.MODE_IN_COMMUNICATION || mode == AudioManager.MODE_IN_CALL
    }
}
