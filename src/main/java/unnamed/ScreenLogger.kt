/*
 * Keeps a window's screenshot protection in step with a setting: initialize starts following it in
 * the given scope, and protect and unprotect switch the window's protection on and off.
 */
package unnamed

import android.view.Window
import kotlinx.coroutines.CoroutineScope

interface ScreenLogger {
    fun initialize(scope: CoroutineScope, window: Window)

    fun protect(window: Window)

    fun unprotect(window: Window)
}
