/*
 * Describes a later result that is awaited by suspending or read once completed.
 */
package unnamed

import kotlinx.coroutines.Job as r
import kotlinx.coroutines.selects.SelectClause1 as OnAwaitClause

interface DeferredValue<T> : r {
    suspend fun await(): T

    fun getCompleted(): T

    fun getCompletionExceptionOrNull(): Throwable?

    val onAwait: OnAwaitClause<T>
}
