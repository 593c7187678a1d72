/*
 * Wraps a sequence so that only the first iterator() call succeeds. The atomic swap to null makes
 * every later call throw IllegalStateException, even calls made concurrently.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

class ConsumeOnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sourceRef: AtomicReference<Sequence<T>?> = AtomicReference(sequence)

    override fun iterator(): Iterator<T> =
        checkNotNull(sourceRef.getAndSet(null)) {
            "This sequence can be consumed only once."
        }.iterator()
}
