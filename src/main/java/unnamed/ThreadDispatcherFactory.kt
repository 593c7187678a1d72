/*
 * Creates a ThreadDispatcher bound to whichever thread calls createDispatcher.
 */
package unnamed

fun createDispatcher(): Dispatcher {
    return ThreadDispatcher(Thread.currentThread())
}
