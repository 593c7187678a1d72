/*
 * Pairs a mutable state holder with its backing StateStore.
 */
package unnamed

interface StatefulStore<T> : MutableStateHolder<T> {
    val store: StateStore<T>
}
