/*
 * Runs engine work on chosen threads: a lazily built main-looper Handler, single-thread scheduled
 * executors for RTC, image-processing and audio-encoding work, and a three-thread pool, all
 * created once in this singleton. The run-on helpers execute inline when already on the target
 * thread and queue otherwise; RTC and image threads are recognised by factory-given names, the
 * main thread by the main looper's thread.
 */
package app.rtc.engine

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

object HceThreads {

    /**
     * Created on first use; lazy's default locking yields one shared Handler.
     */
    private val mainHandler = lazy { Handler(Looper.getMainLooper()) }
    /**
     * A single thread runs RTC tasks one at a time in queue order.
     */
    private val rtcExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(RtcThreadFactory())
    private val imageProcessExecutor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor(ImageProcessThreadFactory())
    private val audioEncodingExecutor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor(AudioEncodingThreadFactory())
    /**
     * Up to three tasks run concurrently here, with no ordering between them.
     */
    private val threadPool: ExecutorService = Executors.newFixedThreadPool(3)

    /**
     * This name must match the literals in runOnRtcThread and assertRtcThread.
     */
    private class RtcThreadFactory : ThreadFactory {
        override fun newThread(runnable: Runnable) = Thread(runnable, "HceCallEngine")
    }

    /**
     * runOnImageProcessThread matches this name to decide whether to run inline.
     */
    private class ImageProcessThreadFactory : ThreadFactory {
        override fun newThread(runnable: Runnable) = Thread(runnable, "HceImageProcess")
    }

    private class AudioEncodingThreadFactory : ThreadFactory {
        override fun newThread(runnable: Runnable) = Thread(runnable, "HceAudioEncoding")
    }

    /**
     * Runs the specified function on the main thread.
     * If the current thread is the main thread, the function is executed immediately.
     * Otherwise, it's posted to the main thread's Handler for execution.
     *
     * @param action The function to be executed on the main thread.
     */
    fun runOnMainThread(action: () -> Unit) {
        if (Thread.currentThread() == mainHandler.value.looper.thread) {
            // Inline runs finish before this returns; posted ones run later, after the caller's
            // following code.
            action()
        } else {
            mainHandler.value.post(Runnable { action() })
        }
    }

    /**
     * Runs the specified function on the Rtc thread.
     * If the current thread is the Rtc thread, the function is executed immediately.
     * Otherwise, it's submitted to the Rtc thread executor for execution.
     *
     * @param action The function to be executed on the Rtc thread.
     */
    fun runOnRtcThread(action: () -> Unit) {
        // Identity is decided by thread name alone.
        if (Thread.currentThread().name == "HceCallEngine") {
            action()
        } else {
            // The Future from submit is dropped, so an exception from action stays inside it and
            // reaches no caller.
            rtcExecutor.submit(Runnable { action() })
        }
    }

    /**
     * Runs the specified function on the image processing thread.
     * If the current thread is the image processing thread, the function is executed immediately.
     * Otherwise, it's submitted to the image processing thread executor for execution.
     *
     * @param action The function to be executed on the image processing thread.
     */
    fun runOnImageProcessThread(action: () -> Unit) {
        if (Thread.currentThread().name == "HceImageProcess") {
            action()
        } else {
            imageProcessExecutor.submit(Runnable { action() })
        }
    }

    /**
     * Submits the specified function to the thread pool for asynchronous execution.
     *
     * @param action The function to be executed asynchronously in the thread pool.
     */
    fun runInThreadPool(action: () -> Unit) {
        threadPool.submit(Runnable { action() })
    }

    /**
     * Schedules the specified function to run on the Rtc thread after a specified delay.
     *
     * @param action The function to be executed on the Rtc thread.
     * @param delay The delay before the function is executed.
     * @param unit The time unit of the delay.
     * @return A ScheduledFuture representing the scheduled task.
     */
    fun schedule(action: () -> Unit, delay: Long, unit: TimeUnit = TimeUnit.MILLISECONDS): ScheduledFuture<*> {
        // Always queued, even from the RTC thread; schedule(task, 500) runs task there about 500
        // ms later, and the returned future can cancel it.
        return rtcExecutor.schedule(Runnable { action() }, delay, unit)
    }

    /**
     * Throws an IllegalThreadStateException if the current thread is not the Rtc thread.
     *
     * @throws IllegalThreadStateException if the current thread is not the Rtc thread.
     */
    fun assertRtcThread() {
        // Same name test as runOnRtcThread, so it passes exactly when that method would run
        // inline.
        if (Thread.currentThread().name != "HceCallEngine") {
            throw IllegalThreadStateException("This code should be run on Rtc Worker thread")
        }
    }

    /**
     * Throws an IllegalThreadStateException if the current thread is not the main thread.
     *
     * @throws IllegalThreadStateException if the current thread is not the main thread.
     */
    fun assertMainThread() {
        // Calling this creates the lazy Handler if it doesn't exist yet.
        if (Thread.currentThread() != mainHandler.value.looper.thread) {
            throw IllegalThreadStateException("This code should be run on main thread")
        }
    }
}
