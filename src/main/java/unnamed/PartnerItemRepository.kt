/*
 * Loads a PartnerItem once as a Result, or observes it as a Flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface PartnerItemRepository {
    suspend fun loadItem(): Result<PartnerItem>
    fun observeItem(): Flow<PartnerItem>
}
