/*
 * Suspending source that pushes values of type T to a FlowCollector2: kotlinx.coroutines' Flow
 * under the name that the app's flows implement.
 */
package unnamed

typealias FlowSource2<T> = kotlinx.coroutines.flow.Flow<T>
