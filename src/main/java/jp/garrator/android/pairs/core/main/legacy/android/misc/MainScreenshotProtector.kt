/*
 * Keeps a window's screenshot protection in step with the screen-record permission stream. It
 * protects the window when permission is granted and unprotects it otherwise.
 */
package jp.garrator.android.pairs.core.main.legacy.android.misc

import android.view.Window
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ScreenLogger
import jp.garrator.android.pairs.system.domain.usecase.ScreenRecordPermissionRepository

abstract class MainScreenshotProtector(
    private val repository: ScreenRecordPermissionRepository
) : ScreenLogger {

    override fun initialize(scope: CoroutineScope, window: Window) {
        scope.launch {
            val permissionFlow = repository
                .stream()
            // collect suspends the launched coroutine until the stream ends or scope is cancelled.
            // Each emitted value re-applies the window state.
            permissionFlow.collect {
                if (it.value) {
                    protect(window)
                } else {
                    unprotect(window)
                }
            }
        }
    }
}
