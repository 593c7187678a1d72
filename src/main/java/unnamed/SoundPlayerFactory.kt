/*
 * Each createShutterSound call builds a new MediaActionSound instance, owned by the caller.
 */
package unnamed

import android.media.MediaActionSound

abstract class SoundPlayerFactory {
    companion object {
        fun createShutterSound() = MediaActionSound()
    }
}
