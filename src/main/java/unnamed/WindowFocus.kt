/*
 * Suspends a coroutine until a view's window gains focus. It registers a focus listener that
 * resumes the coroutine, and that listener is removed either on success or on cancellation.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the [View] reports window focus.
 *
 * Returns immediately when the view already has focus.
 */
suspend fun View.awaitWindowFocus() {
    suspendUntilWindowFocused(this)
}

private suspend fun suspendUntilWindowFocused(view: View) {
    // Returns without registering a listener when the window already has focus.
    if (view.hasWindowFocus()) return
    suspendCancellableCoroutine<Unit> { continuation ->
        val listener = object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    // Removing the listener first means a later focus change cannot resume the
                    // continuation a second time.
                    view.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                    continuation.resume(Unit)
                }
            }
        }
        view.viewTreeObserver.addOnWindowFocusChangeListener(listener)
        // Unregisters the listener if the waiting coroutine is cancelled before focus arrives.
        continuation.invokeOnCancellation {
            view.viewTreeObserver.removeOnWindowFocusChangeListener(listener)
        }
    }
}
