/*
 * Extends ValueSource with one suspending fetch, so it must be called from a coroutine.
 */
package unnamed

/** Supplies a value from a suspending call. */
interface SuspendFetcher<T> : ValueSource {
    suspend fun fetch(): T
}
