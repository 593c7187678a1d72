/*
 * A coroutine-based contract for updating, checking membership of and clearing non-null values.
 */
package unnamed

interface SuspendableStore<T : Any> {

    suspend fun update(value: T): T?

    suspend fun contains(value: T): Boolean

    suspend fun clear()
}
