/*
 * AndroidX's share sheet builder (ShareCompat.IntentBuilder: text, stream, type, startChooser)
 * under the name that the web screen calls it by.
 */
package unnamed

import android.app.Activity
import androidx.core.app.ShareCompat

object ShareSheetBuilder {
    @Suppress("FunctionName")
    fun Builder(activity: Activity): ShareCompat.IntentBuilder = ShareCompat.IntentBuilder(activity)
}
