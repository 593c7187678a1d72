/*
 * Pass-through hooks: asContinuation returns its argument unchanged, and both probes do nothing.
 */
package unnamed

fun <T> asContinuation(completion: Continuation2<T>): Continuation2<T> {
    return completion
}

fun probeCreated(frame: Continuation2<*>) {}

fun probeResumed(frame: Continuation2<*>) {}
