/*
 * Declares suspending and observable operations for updating ids and reading UserConsents.
 */
package unnamed

interface ItemRepository {
    suspend fun updateIds(ids: List<Int>): Result<Unit>


    fun observeIds(ids: List<Int>): Completable


    fun observeItem(id: String): RxCompletable<UserConsents>


    suspend fun fetchItem(id: String): Result<UserConsents>
}
