/*
 * Reads the installed app's version name from the package manager; empty when it has none.
 */
package unnamed

import android.content.Context

object VersionNameReader {
    fun read(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
