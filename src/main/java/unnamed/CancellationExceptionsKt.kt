/*
 * Attaches the cause through initCause, because java.util.concurrent.CancellationException has
 * constructors that take only a message.
 */
package unnamed

import java.util.concurrent.CancellationException

/**
 * Creates cancellation exception with the specific [message] and [cause] attached to it.
 */
public fun createCancellationException(message: String?, cause: Throwable?): CancellationException {
    val exception = CancellationException(message)
    exception.initCause(cause)
    return exception
}
