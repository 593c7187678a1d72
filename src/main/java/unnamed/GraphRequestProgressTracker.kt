/*
 * Counts bytes sent against an expected total and reports to the callback taken from request.o()
 * in steps. addExpectedBytes grows the total. addProgress grows the count and may call
 * notifyIfNeeded. lastReportedProgress advances only when a report is actually made.
 */
package unnamed

import android.os.Handler
import com.facebook.FacebookSdk
import com.facebook.GraphRequest

/**
 * Tracks the bytes sent for a [GraphRequest] and reports progress to its callback.
 */
class GraphRequestProgressTracker internal constructor(
  private val callbackHandler: Handler?,
  private val request: GraphRequest
) {
  private var maxProgress: Long = 0
  private var currentProgress: Long = 0
  private var lastReportedProgress: Long = 0
  private val threshold: Long = FacebookSdk.A()
  fun addProgress(size: Long) {
    currentProgress += size
    // With a threshold of 100 and a total of 500, adding 60 and then 50 reports at 110. Reaching
    // the total also triggers a check, so the final count is not skipped.
    if (currentProgress >= lastReportedProgress + threshold || currentProgress >= maxProgress) {
      notifyIfNeeded()
    }
  }

  fun addExpectedBytes(size: Long) {
    maxProgress += size
  }

  // Posts to the handler when one is set, otherwise calls the callback directly.
  fun notifyIfNeeded() {
    if (currentProgress > lastReportedProgress) {
      val callback = request.o()
      // Copied to locals so that the posted Runnable reports the values from this moment rather
      // than fields changed before it runs.
      val maxProgress = maxProgress
      // A total of 0 means nothing is reported and lastReportedProgress stays unchanged.
      if (maxProgress > 0) {
        if (callback is GraphRequest.f) {
          val progress = currentProgress
          if (callbackHandler == null) {
            callback.a(progress, maxProgress)
          } else {
            callbackHandler.post(
              Runnable {
                callback.a(
                  progress,
                  maxProgress
                )
              }
            )
          }
          lastReportedProgress = currentProgress
        }
      }
    }
  }
}
