/*
 * Sets the launcher icon's badge count: Android has no platform call for it, so this sends the badge
 * broadcast that launchers with badges listen to (the count, the app's package and its launcher
 * activity's class).
 */
package unnamed

import android.content.Context
import android.content.Intent

object ContextUtils3 {
    fun setBadgeCount(context: Context, count: Int) {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        context.sendBroadcast(
            Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count", count)
                .putExtra("badge_count_package_name", context.packageName)
                .putExtra("badge_count_class_name", launcher.className)
        )
    }
}
