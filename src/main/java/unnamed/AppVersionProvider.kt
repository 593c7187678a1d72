/*
 * Gets the app's version string by delegating to VersionNameReader with the given context.
 */
package unnamed

import android.content.Context

object AppVersionProvider {
    fun getVersion(context: Context): String = VersionNameReader.read(context)
}
