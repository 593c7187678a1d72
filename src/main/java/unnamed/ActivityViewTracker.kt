/*
 * Watches an activity's view tree and, on every global layout pass, walks the child views and
 * passes each non-sensitive view with short text to ViewEventRecorder, along with the root and the
 * activity's local class name. attach keeps one tracker per activity hash code in a companion map
 * and starts listening, and detach removes that tracker and unregisters its layout listener. Each
 * instance method first checks CrashShield and sends any throwable to CrashShield.handle. The
 * activity is held only weakly, so traversal quietly does nothing once the activity is gone.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class ActivityViewTracker private constructor(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    private val activityRef = WeakReference(activity)
    private val handler = Handler(Looper.getMainLooper())
    private val isListening = AtomicBoolean(false)

    companion object {
        // Keyed by Activity.hashCode(), so calling attach twice on the same activity reuses its
        // tracker. The map is a plain HashMap with no synchronization.
        private val instances = HashMap<Int, ActivityViewTracker>()

        fun attach(activity: Activity) {
            val key = activity.hashCode()
            val tracker = instances.getOrPut(key) { ActivityViewTracker(activity) }
            tracker.startListening()
        }

        fun detach(activity: Activity) {
            val key = activity.hashCode()
            instances.remove(key)?.stopListening()
        }
    }

    override fun onGlobalLayout() {
        if (CrashShield.isCrashing(this)) return
        try {
            scheduleTraversal()
        } catch (e: Throwable) {
            CrashShield.handle(e, this)
        }
    }

    private fun scheduleTraversal() {
        if (CrashShield.isCrashing(this)) return
        try {
            // Always execute traversal on the main thread
            val task = Runnable { traverseViews() }
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                task.run()
            } else {
                handler.post(task)
            }
        } catch (e: Throwable) {
            CrashShield.handle(e, this)
        }
    }

    private fun startListening() {
        if (CrashShield.isCrashing(this)) return
        try {
            // getAndSet turns a repeated start into a no-op. Each failure path below resets the
            // flag, so a later attach can try again.
            if (isListening.getAndSet(true)) return
            // With no root, either because the activity was collected or no root was found, there
            // is nothing to observe.
            val root = ViewRootFinder.findRootView(activityRef.get()) ?: run {
                isListening.set(false)
                return
            }
            val observer = root.viewTreeObserver
            // A dead observer cannot accept listeners, so the tracker goes back to not listening.
            if (observer.isAlive) {
                observer.addOnGlobalLayoutListener(this)
                // Perform an initial traversal
                scheduleTraversal()
            } else {
                isListening.set(false)
            }
        } catch (e: Throwable) {
            CrashShield.handle(e, this)
        }
    }

    private fun stopListening() {
        if (CrashShield.isCrashing(this)) return
        try {
            // Only a tracker that was listening goes on to unregister.
            if (!isListening.getAndSet(false)) return
            val root = ViewRootFinder.findRootView(activityRef.get()) ?: return
            val observer = root.viewTreeObserver
            if (observer.isAlive) {
                observer.removeOnGlobalLayoutListener(this)
            }
        } catch (e: Throwable) {
            CrashShield.handle(e, this)
        }
    }

    private fun traverseViews() {
        // Checks and reports against the class object, unlike the other methods, which use this
        // instance.
        if (CrashShield.isCrashing(ActivityViewTracker::class.java)) return
        try {
            // The inner catch swallows ordinary Exceptions, so only Errors and other non-Exception
            // throwables reach CrashShield.
            try {
                val root = ViewRootFinder.findRootView(activityRef.get()) ?: return
                val activity = activityRef.get() ?: return

                val views = ViewTreeUtil.getChildViews(root)
                for (view in views) {
                    if (SensitiveInputDetector.isSensitiveInput(view)) continue
                    val textContent = ViewTreeUtil.getText(view)
                    // Only text of 1 to 300 characters is recorded. For example, a 301-character
                    // label is skipped.
                    if (textContent.isNotEmpty() && textContent.length <= 300)  {
                        ViewEventRecorder.record(view, root, activity.localClassName)
                    }
                }
            } catch (e: Exception) {
                // Errors during traversal are ignored
            }
        } catch (e: Throwable) {
            CrashShield.handle(e, ActivityViewTracker::class.java)
        }
    }
}
