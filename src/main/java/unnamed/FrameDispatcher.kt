/*
 * Batches FrameTask work so it runs on the view's thread within the time left in one display
 * frame. schedule queues a task and posts this Runnable once. run executes tasks in queue order
 * until one needs more time or the deadline passes, then either waits for the next Choreographer
 * frame through doFrame or clears scheduled. Tasks run only after start and while the view's
 * window is visible, and stop cancels both pending callbacks.
 */
package unnamed

import android.view.Choreographer
import android.view.Display
import android.view.View
import kotlin.math.max

/**
 * Aggregate multiple tasks to run in future frame callback.
 */
class FrameDispatcher(
    private val view: View,
) : Action2, LifecycleObserver, Runnable, Choreographer.FrameCallback {
    /**
     * List of view tasks to run in animation frame callback.
     */
    private val callbacks: ObjectList<FrameTask> = ObjectList(arrayOfNulls<FrameTask>(16), 0)

    /**
     * True if [Runnable] has been posted.
     */
    private var scheduled: Boolean = false

    /**
     * True while the dispatcher is started.
     */
    private var active: Boolean = false

    /**
     * Last animation frame callback, time in [Choreographer] format.
     */
    private var frameTime: Long = 0L

    /**
     * Reference to hosting choreographer.
     */
    private val choreographer: Choreographer = Choreographer.getInstance()

    init {
        initInterval(view)
    }

    /**
     * scheduled keeps the Runnable from being posted twice; later tasks only join the queue that
     * the already posted run will drain.
     */
    override fun schedule(task: FrameTask) {
        callbacks.add(task)
        if (!scheduled) {
            scheduled = true
            view.post(this)
        }
    }

    override fun start() {
        active = true
    }

    override fun stop() {
        active = false
        view.removeCallbacks(this)
        choreographer.removeFrameCallback(this)
    }

    override fun onPause() {
    }

    /**
     * Each frame records its timestamp and reposts run, so pending tasks resume with a fresh
     * deadline; once active is false nothing is reposted.
     */
    override fun doFrame(frameTimeNanos: Long) {
        if (active) {
            frameTime = frameTimeNanos
            view.post(this)
        }
    }

    override fun run() {
        // If any condition fails, the queue is kept but scheduled is cleared, so the next schedule
        // call posts run again.
        if (!callbacks.isEmpty() && scheduled && active && view.windowVisibility == View.VISIBLE) {
            // The deadline is one frame interval after the last frame time, for example 16_666_667
            // ns after frameTime at 60 Hz; frameTime stays 0 until doFrame first runs.
            val deadline = DeadlineFrameTime(frameTime + frameIntervalNanos)
            var hasPending = false
            // Run queued tasks until the deadline passes or a task needs another frame.
            while (callbacks.isNotEmpty() && !hasPending) {
                // A task whose execute returns false is finished and dropped. Returning true, or a
                // deadline already at 0, leaves the task at the head and ends the loop.
                if (deadline.getTimeMillis() > 0L && !(callbacks.content[0] as FrameTask).execute(deadline)) {
                    callbacks.removeAt(0)
                    continue
                }
                hasPending = true
            }
            if (hasPending) {
                choreographer.postFrameCallback(this)
            } else {
                scheduled = false
            }
            return
        }
        scheduled = false
    }

    class DeadlineFrameTime(
        private val deadlineNanos: Long,
    ) : FrameDeadline {
        override fun getTimeMillis(): Long {
            return max(0L, deadlineNanos - System.nanoTime())
        }
    }

    companion object {
        /**
         * Frame interval in nanoseconds.
         */
        private var frameIntervalNanos = 0L

        /**
         * Collect refresh rate once.
         */
        private fun initInterval(view: View) {
            // frameIntervalNanos lives in the companion, so the first dispatcher's display sets it
            // for every later instance. A null display, edit mode or a rate below 30 falls back to
            // 60.
            if (frameIntervalNanos == 0L) {
                val display: Display? = view.display
                // Try to get frame rate for application display
                val refreshRate = display
                    ?.takeIf { !view.isInEditMode }
                    ?.refreshRate
                    ?.takeIf {
                        @Suppress("MagicNumber")
                        it >= 30f
                    }
                    ?: 60f
                // The division is done in Float: a 90 Hz display gives 11_111_111 ns, and the
                // default 60 gives 16_666_667 ns.
                frameIntervalNanos = (1_000_000_000 / refreshRate).toLong()
            }
        }
    }
}
