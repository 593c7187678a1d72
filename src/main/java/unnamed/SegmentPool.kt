/*
 * recycle and take share per-bucket stacks, and both need segments that are detached from any
 * chain. Each call claims its bucket by swapping in EMPTY_SEGMENT, works on the old head, then
 * stores the new head. A call that finds the sentinel already there gives up instead of waiting:
 * recycle drops its segment and take allocates a fresh one.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * A collection of unused segments, kept to avoid GC churn and zero-fill. Each bucket is a
 * thread-safe singly-linked stack of segments.
 *
 * Allocations are spread across multiple stacks. Threads use their thread ID to select a stack.
 * This reduces contention between threads.
 */
internal object SegmentPool {
    /** The maximum number of bytes to pool in each bucket. */
    private const val MAX_SIZE = 64 * 1024 // 64 KiB.
    /** A sentinel segment indicating that the pool is being modified. */
    private val EMPTY_SEGMENT = Segment(ByteArray(0), 0, 0, false, false)

    /**
     * Rounds down to a power of two: 4 processors give 7, so 4 buckets; one processor gives one
     * bucket.
     */
    private val BUCKET_COUNT = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)
    private val buckets =
        Array(BUCKET_COUNT) { AtomicReference<Segment?>() }

    private fun currentBucket(): AtomicReference<Segment?> {
        // Masking works because the count is a power of two: thread id 13 with 4 buckets picks
        // index 1.
        val bucketIndex = (Thread.currentThread().id and (BUCKET_COUNT - 1L)).toInt()
        return buckets[bucketIndex]
    }

    @JvmStatic
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
        if (segment.shared) return // This segment cannot be recycled.
        val bucket = currentBucket()
        val next = bucket.getAndSet(EMPTY_SEGMENT)
        if (next === EMPTY_SEGMENT) return // A take() is in progress.

        val byteCount = if (next != null) next.limit else 0
        // At 8192 bytes per segment, a bucket holds at most 8 segments, because the head's count
        // then reaches 65536.
        if (byteCount >= MAX_SIZE) {
            bucket.set(next) // Pool is full.
            return
        }

        segment.next = next
        segment.pos = 0
        // The head's limit holds the running byte count of the stack, 8192 bytes per segment.
        segment.limit = byteCount + 8192
        bucket.set(segment)
    }

    @JvmStatic
    fun take(): Segment {
        val bucket = currentBucket()
        val first = bucket.getAndSet(EMPTY_SEGMENT)
        return when {
            first === EMPTY_SEGMENT -> {
                // A recycle() is in progress.
                Segment()
            }
            first == null -> {
                // We failed to take a segment.
                bucket.set(null)
                Segment()
            }
            else -> {
                // We took a segment. Put the next segment in the stack.
                bucket.set(first.next)
                first.next = null
                // Clears the running count this segment held as head; pos was already reset in
                // recycle.
                first.limit = 0
                first
            }
        }
    }
}
