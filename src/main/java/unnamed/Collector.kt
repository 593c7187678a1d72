/*
 * Consumer of T values whose suspending emit reports an EmitResult.
 */
package unnamed

 interface Collector<in T> {

    suspend fun emit(collector: FlowCollector, value: T): EmitResult
}
