/*
 * Reads the window bounds or insets from WindowManager.currentWindowMetrics, available from API
 * 30; the !! throws if the service is missing, and insets go through WindowInsets2.toWindowInsetsCompat.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.WindowInsets
import android.view.WindowManager

object WindowMetricsHelper {

    fun getWindowBounds(context: Context): Rect {
        val windowManager = context.getSystemService(WindowManager::class.java)!!
        return windowManager.currentWindowMetrics.bounds
    }

    fun getWindowInsets2(context: Context): WindowInsets2 {
        val windowManager = context.getSystemService(WindowManager::class.java)!!
        val platformInsets: WindowInsets = windowManager.currentWindowMetrics.windowInsets
        return WindowInsets2.toWindowInsetsCompat(platformInsets)
    }
}
