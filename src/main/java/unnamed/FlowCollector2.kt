/*
 * The collector of a Flow, under the name the app's collectors implement.
 */
package unnamed

typealias FlowCollector2<T> = kotlinx.coroutines.flow.FlowCollector<T>
