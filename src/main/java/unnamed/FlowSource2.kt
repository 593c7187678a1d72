/*
 * Suspending source that pushes values of type T to a FlowCollector2.
 */
package unnamed

interface FlowSource2<T> {
    suspend fun collect(collector: FlowCollector2<T>)
}
