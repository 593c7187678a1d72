/*
 * Stores one value per thread: the thread matched by ActualAndroid_androidKt.e() uses a plain
 * field, while all other threads share a store held in an AtomicReference, so reads take no lock
 * and only writes synchronize.
 */
package unnamed

import androidx.compose.runtime.ActualAndroid_androidKt
import java.util.concurrent.atomic.AtomicReference

public class ThreadLocalValue<T> {
    private var value: T? = null
    private val valuesByThread = AtomicReference(EmptyStore.EMPTY)
    private val lock = Any()

    @Suppress("UNCHECKED_CAST")
    public fun get(): T? {
        val threadId = Thread.currentThread().id

        // The main thread keeps its value in a plain field
        if (threadId == ActualAndroid_androidKt.e()) {
            return value
        } else {
            return valuesByThread.get().get(threadId) as T?
        }
    }

    public fun set(value: T?) {
        val threadId = Thread.currentThread().id

        if (threadId == ActualAndroid_androidKt.e()) {
            this.value = value
        } else {
            // The lock stops two writers from building on the same snapshot, where the later set
            // would overwrite the store and lose the other thread's entry.
            synchronized(lock) {
                val current = valuesByThread.get()
                if (current.hasValue(threadId, value)) {
                    // Already set.
                    return
                }
                val next = current.with(threadId, value)
                valuesByThread.set(next)
            }
        }
    }
}
