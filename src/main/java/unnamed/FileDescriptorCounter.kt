/*
 * Throttles an expensive count of this process's open file descriptors, listed under
 * /proc/self/fd, and caches whether the count is below 800. canAllocateBitmap is synchronized, so
 * the object's lock guards the counter, the timestamp and the cached answer, and shouldCheck
 * relies on that lock.
 */
package unnamed

import android.os.SystemClock
import android.util.Log
import java.io.File

/**
 * Counts the file descriptors used by this process to decide whether more hardware bitmaps
 * can be allocated.
 */
internal object FileDescriptorCounter {
    private val fileDescriptorDir = File("/proc/self/fd")

    private var canAllocateBitmap = true

    /**
     * Starting at CHECK_INTERVAL makes the very first call recount.
     */
    private var checkCount = CHECK_INTERVAL

    private var lastCheckTime = SystemClock.uptimeMillis()

    /**
     * Call this method with the lock held on this instance.
     */
    private fun shouldCheck(): Boolean {
        // The postfix increment happens before the comparison, so the counter advances on every
        // call. After a reset to 0, the 31st call triggers a recount unless 30 000 ms pass first.
        return checkCount++ >= CHECK_INTERVAL || SystemClock.uptimeMillis() > lastCheckTime + CHECK_TIME_MS
    }

    /**
     * Recounts the file descriptors at most every [CHECK_INTERVAL] calls or every
     * [CHECK_TIME_MS] milliseconds and returns the last result.
     */
    @Synchronized
    fun canAllocateBitmap(logger: Logger?): Boolean {
        if (shouldCheck()) {
            checkCount = 0
            lastCheckTime = SystemClock.uptimeMillis()

            // If list() returns null because the directory can't be read, orEmpty turns it into
            // zero entries, so the answer becomes true.
            val fileDescriptors = fileDescriptorDir.list().orEmpty().size

            canAllocateBitmap = fileDescriptors < SAFE_FILE_DESCRIPTOR_LIMIT

            if (!canAllocateBitmap && logger != null && logger.level <= Log.WARN) {
                logger.log("FileDescriptorCounter", Log.WARN,
                  "Unable to allocate more hardware bitmaps. Number of used file descriptors: $fileDescriptors", null)
            }
        }
        return canAllocateBitmap
    }

    private const val CHECK_INTERVAL = 30

    private const val CHECK_TIME_MS = 30_000

    private const val SAFE_FILE_DESCRIPTOR_LIMIT = 800
}
