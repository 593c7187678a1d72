/*
 * Declares suspending and observable operations for updating ids and reading UserConsents.
 */
package unnamed

import io.reactivex.Maybe

interface ItemRepository {
    suspend fun updateIds(ids: List<Int>): Result<Unit>


    fun observeIds(ids: List<Int>): Completable


    fun observeItem(id: String): Maybe<UserConsents>


    suspend fun fetchItem(id: String): Result<UserConsents>
}
