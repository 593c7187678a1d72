/*
 * The id that identifies this device installation to the API: the platform's ANDROID_ID, empty
 * when the platform gives none.
 */
package unnamed

import android.content.Context
import android.provider.Settings

object ClientIdProvider {
    fun provide(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
