/*
 * The installed app's version code and name, read from the package manager: the master data
 * records which version stored it, and the settings screen and request headers show the name. The
 * application id (the package name) goes with group-talk sharing-text requests.
 */
package unnamed

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

class BuildConfigProvider(context: Context) {
    private val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    val versionCode: Int = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()

    val versionName: String = packageInfo.versionName.orEmpty()

    val applicationId: String = context.packageName
}
