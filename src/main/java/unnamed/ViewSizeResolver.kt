/*
 * Resolves a view's pixel size, and suspends until the view has been measured if the size is not
 * yet known. fetch tries resolveSize at once. If that fails, it adds a pre-draw listener that
 * tries again on every frame until both dimensions resolve, then removes the listener and resumes.
 * Each dimension uses the layout parameter first and then the measured size, less padding while
 * includePadding returns true.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

interface ViewSizeResolver<T : View> : RemoteFetcher {
    val view: T

    private val width: ViewDimension?
        get() {
            val layoutParams = view.layoutParams
            // Missing layout params count as MATCH_PARENT, which is negative, so the measured size
            // decides.
            val layoutParamSize = layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
            return resolveDimension(
                layoutParamSize,
                view.width,
                if (includePadding()) view.paddingLeft + view.paddingRight else 0
            )
        }

    private val height: ViewDimension?
        get() {
            val layoutParams = view.layoutParams
            val layoutParamSize = layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
            return resolveDimension(
                layoutParamSize,
                view.height,
                if (includePadding()) view.paddingTop + view.paddingBottom else 0
            )
        }

    /**
     * Returns null while either dimension is unresolved, which keeps fetch waiting.
     */
    private fun resolveSize(): Size3? {
        val width = this.width ?: return null
        val height = this.height ?: return null
        return Size3(width, height)
    }

    fun includePadding(): Boolean = true

    /**
     * WRAP_CONTENT gives Undefined at once. For example, a 300 px parameter with 16 px of padding
     * on each side gives 268. MATCH_PARENT (-1) minus padding is never positive, so the measured
     * size is tried next; before layout that size is 0, and the result is null.
     */
    private fun resolveDimension(
        paramSize: Int,
        fallbackSize: Int,
        padding: Int
    ): ViewDimension? {
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return ViewDimension.Undefined
        }
        val param = paramSize - padding
        if (param > 0) {
            return Dimensions.pixels(param)
        }
        val fallback = fallbackSize - padding
        if (fallback > 0) {
            return Dimensions.pixels(fallback)
        }
        return null
    }

    /**
     * The observer captured at fetch time can stop being alive. In that case the listener is
     * removed from the view's current observer instead.
     */
    private fun removePreDrawListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener) {
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }

    override suspend fun fetch(): Size3 {
        val s = resolveSize()
        if (s != null) {
            return s
        }
        // Waits until the view has been measured
        return suspendCancellableCoroutine { cont ->
            val observer = view.viewTreeObserver
            val listener = object : ViewTreeObserver.OnPreDrawListener {
                // Keeps the continuation from resuming twice if onPreDraw runs again before the
                // removal takes effect.
                private var resumed: Boolean = false
                override fun onPreDraw(): Boolean {
                    val size = resolveSize()
                    if (size != null) {
                        removePreDrawListener(observer, this)
                        if (!resumed) {
                            resumed = true
                            cont.resume(size)
                        }
                    }
                    // Returning true lets every draw pass go ahead, whether or not the size has
                    // resolved.
                    return true
                }
            }
            observer.addOnPreDrawListener(listener)
            cont.invokeOnCancellation {
                removePreDrawListener(observer, listener)
            }
        }
    }
}
