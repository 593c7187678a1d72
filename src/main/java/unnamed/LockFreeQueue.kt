/*
 * A lock-free queue that keeps its elements in a chain of LockFreeQueueCore segments, starting
 * with one of capacity 8. Each operation works on the current core. When that core refuses the
 * call, the operation compare-and-sets the shared field to cur.next() and retries. A failed
 * compare-and-set only means another thread advanced the field first.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal open class LockFreeQueue<E : Any>(singleConsumer: Boolean) {

    @Volatile
    private var `_cur$volatile`: Any = LockFreeQueueCore<E>(8, singleConsumer)

    fun add(element: E): Boolean {
        while (true) { // lock-free loop on cur
            val cur = `_cur$volatile` as LockFreeQueueCore<E>
            when (cur.addLast(element)) {
                // A result of 1 means this core cannot take the element, so its successor is
                // installed and the loop runs again; 2 ends with false and 0 with success.
                1 -> stateUpdater.compareAndSet(this, cur, cur.next()) // swap in the next core and retry
                2 -> return false
                0 -> return true
            }
        }
    }

    val size: Int get() = (`_cur$volatile` as LockFreeQueueCore<*>).size

    fun removeFirstOrNull(): E? {
        while (true) { // lock-free loop on cur
            val cur = `_cur$volatile` as LockFreeQueueCore<E>
            val result = cur.removeFirstOrNull()
            // The REMOVE_FROZEN sentinel is never returned to callers; it only triggers the switch
            // to the next core.
            if (result !== LockFreeQueueCore.REMOVE_FROZEN) return result as E?
            stateUpdater.compareAndSet(this, cur, cur.next())
        }
    }

    fun close() {
        while (true) { // lock-free loop on cur
            val cur = `_cur$volatile` as LockFreeQueueCore<E>
            // Loops until some core accepts the close, advancing the shared field each time a core
            // refuses.
            if (cur.close()) return
            stateUpdater.compareAndSet(this, cur, cur.next())
        }
    }

    companion object {
        private val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeQueue::class.java,
            Any::class.java,
            "_cur\$volatile"
        )
    }
}
