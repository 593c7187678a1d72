/*
 * Suspends a coroutine until a view's next layout pass, and adds helpers that set a view to gone
 * or visible. awaitLayout registers a layout listener that removes itself before it resumes.
 * Cancellation also removes the listener, so none is left behind either way.
 */
package unnamed

import android.view.View
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Always waits for a new layout pass, even when the view is already laid out.
 */
suspend fun View.awaitLayout() {
    suspendCancellableCoroutine<Unit> { cont ->
        val listener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                cont.resume(Unit)
            }
        }
        addOnLayoutChangeListener(listener)
        cont.invokeOnCancellation {
            removeOnLayoutChangeListener(listener)
        }
    }
}

fun View.hideView() {
    visibility = View.GONE
}

fun View.showView() {
    visibility = View.VISIBLE
}
