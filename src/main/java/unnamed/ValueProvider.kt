/*
 * Exposes a value source through two accessors: a typed holder and an operation chain.
 */
package unnamed

interface ValueProvider<T> {

    fun primary(): TypedHolder<T>

    fun secondary(): OperationChain<T>
}
