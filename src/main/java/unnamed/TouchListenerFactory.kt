/*
 * Builds a touch listener that logs a codeless event for a host view when a touch ends. The
 * factory returns null when CrashShield marks it protected, or when construction throws, in which
 * case it reports the throwable to CrashShield first. The listener holds the root and host views
 * only weakly, so logging stops once either view is collected.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import com.facebook.appevents.codeless.internal.EventBinding
import java.lang.ref.WeakReference

object TouchListenerFactory {
    @JvmStatic
    fun create(
        mapping: EventBinding,
        rootView: View,
        hostView: View,
    ): MappedTouchListener? {
        if (CrashShield.isProtected(TouchListenerFactory::class.java)) {
            return null
        }

        return try {
            MappedTouchListener(mapping, rootView, hostView)
        } catch (e: Throwable) {
            CrashShield.protectCrash(e, TouchListenerFactory::class.java)
            null
        }
    }

    class MappedTouchListener(
        private val mapping: EventBinding,
        rootView: View,
        hostView: View,
    ) : View.OnTouchListener {
        private val hostViewRef: WeakReference<View> = WeakReference(hostView)
        private val rootViewRef: WeakReference<View> = WeakReference(rootView)
        /**
         * This is read once at construction, before this listener can be set on the view, so it
         * never refers to this listener itself.
         */
        private val originalListener: View.OnTouchListener? = ViewHierarchyHelper.getExistingOnTouchListener(hostView)
        var isAttached = false
            private set

        init {
            isAttached = true
        }

        override fun onTouch(
            view: View,
            motionEvent: MotionEvent,
        ): Boolean {
            var result = false

            val rootView = rootViewRef.get()
            val hostView = hostViewRef.get()
            if (null != rootView && null != hostView) {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    CodelessEventLogger.logEvent(mapping, rootView, hostView)
                }
            }

            // The listener that was on the view before this one still gets every event.
            if (this.originalListener?.onTouch(view, motionEvent) == true) {
                result = true
            }

            // This is true only when the earlier listener consumed the event, because logging on
            // its own never consumes a touch.
            return result
        }
    }
}
