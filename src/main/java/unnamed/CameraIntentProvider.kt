/*
 * Opens the app's camera screen (media.CameraLauncher): the intent that starts it.
 */
package unnamed

import android.content.Context
import android.content.Intent

interface CameraIntentProvider {
    fun createCameraIntent(context: Context): Intent
}
