/*
 * Disposable holder that exposes a backing flow, scoped suspend collection of its state and scoped
 * suspend emission.
 */
package unnamed

sealed interface FlowHolder<T> : Disposable {
    suspend fun <R> collectState(executor: suspend (CollectScope<T>, Boolean) -> R): R

    val backingFlow: BackingFlow

    suspend fun emitWith(updater: suspend (EmitScope<T>) -> Unit)
}
