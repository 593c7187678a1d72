/*
 * Inserts a reorder or in-order barrier into a Canvas. On API 29 and up it delegates to
 * CanvasBarrierApi29; below that it looks up two hidden Canvas methods by reflection and caches
 * them in shared fields. The lookup is attempted only on the first call, so a failed lookup leaves
 * a null Method and makes every later call a no-op. Reflection errors are swallowed, so callers
 * never see an exception from a missing or blocked method.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.os.Build
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

@SuppressLint("SoonBlockedPrivateApi")
internal object CanvasBarrier {

    private var reorderBarrier: Method? = null
    private var inorderBarrier: Method? = null
    /**
     * Set after the first attempt whether or not it succeeded, so the lookup is never retried.
     */
    private var barriersResolved = false

    @Suppress("NewApi")
    fun insertBarrier(canvas: Canvas, reorder: Boolean) {
        if (Build.VERSION.SDK_INT >= 29) {
            CanvasBarrierApi29.insertBarrier(canvas, reorder)
        } else {
            if (!barriersResolved) {
                try {
                    // On API 28 the hidden methods are only reachable through a reflective getDeclaredMethod call
                    if (Build.VERSION.SDK_INT == 28) {
                        // Obtains Class.getDeclaredMethod itself as a Method and invokes it on
                        // Canvas::class.java. The empty parameter-type array selects the
                        // no-argument methods.
                        val getMethod: Method = Class::class.java.getDeclaredMethod(
                            "getDeclaredMethod",
                            String::class.java, Array<Class<*>>::class.java
                        )
                        reorderBarrier = getMethod.invoke(
                            Canvas::class.java,
                            "insertReorderBarrier", arrayOfNulls<Class<*>>(0)
                        ) as Method?
                        inorderBarrier = getMethod.invoke(
                            Canvas::class.java,
                            "insertInorderBarrier", arrayOfNulls<Class<*>>(0)
                        ) as Method?
                    } else {
                        reorderBarrier =
                            Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                        inorderBarrier =
                            Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                    }
                    reorderBarrier?.isAccessible = true
                    inorderBarrier?.isAccessible = true
                } catch (ignored: IllegalAccessException) {
                } catch (ignored: InvocationTargetException) {
                } catch (ignored: NoSuchMethodException) {
                }
                barriersResolved = true
            }
            try {
                // Only one of these two calls runs. A null Method left by a failed lookup skips
                // the call silently.
                if (reorder) { reorderBarrier?.invoke(canvas) }
                if (!reorder) { inorderBarrier?.invoke(canvas) }
            } catch (ignored: IllegalAccessException) {
            } catch (ignored: InvocationTargetException) {
            }
        }
    }
}
