/*
 * Holds the cause of a cancelled continuation, defaulting to a CancellationException that names
 * it. An atomic flag records whether it has been resumed.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation

/**
 * Represents a continuation that was cancelled.
 */
internal class CancelledContinuation(
    continuation: Continuation<*>,
    cause: Throwable?,
    handled: Boolean
) : HandledThrowable(
    cause = cause
        ?: CancellationException("Continuation $continuation was cancelled normally"),
    handled = handled
) {
    /**
     * 0 means not resumed and 1 means resumed; this name must match the updater's string exactly.
     */
    @Volatile
    private var `_resumed$volatile` = 0

    companion object {
        private val resumedUpdater = AtomicIntegerFieldUpdater
            .newUpdater(
                CancelledContinuation::class.java,
                "_resumed\$volatile"
            )
    }

    /**
     * Returns true only for the first caller, because every later compare-and-set finds 1.
     */
    fun markResumed(): Boolean = resumedUpdater.compareAndSet(this, 0, 1)
}
