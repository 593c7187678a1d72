/*
 * Declares a flow source whose collect never returns normally, typed Nothing.
 */
package unnamed

interface ObservableFlow<out T> : FlowSource2<T> {

    override suspend fun collect(collector: FlowCollector2<T>): Nothing
}
