/*
 * Passes BoostClient calls for availability, visitors, status and use through, returning the
 * client's Result unchanged. Two calls act on success only. A visitor fetch saves each visitor's
 * user into the partner data source. A status fetch stores the status in stockState, which backs
 * observeStatus and observeBoostStockOrNull.
 */
package jp.garrator.android.pairs.boost.data.repository

import jp.garrator.android.pairs.boost.data.client.BoostClient
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import unnamed.BoostAvailability
import unnamed.BoostStatus
import unnamed.PagedBoostResult
import unnamed.PartnerDataSource

class BoostRepository(
    private val client: BoostClient,
    private val partnerRepository: PartnerDataSource
) {

    /**
     * Holds the last successfully fetched status, or null before the first success; a failed fetch
     * never clears it.
     */
    private val stockState = MutableStateFlow<BoostStatus?>(null)

    suspend fun fetchAvailability(): Result<BoostAvailability> {
        return client.fetchAvailability()
    }

    suspend fun fetchBoostVisitors(
        offset: Int,
        limit: Int
    ): Result<PagedBoostResult> {
        val result = client.fetchVisitorList(offset, limit)
        if (result.isSuccess) {
            val data = result.getOrThrow()
            // Stores the visitors' partner data before the result is returned.
            run {
                // Only each visitor's partner goes to savePartners; the returned result still holds
                // the full visitor data.
                data.contents
                    .map { it.partner.detailPartner }
                    .let { users ->
                        partnerRepository.savePartners(users)
                    }
            }
        }
        return result
    }

    suspend fun fetchStatus(): Result<BoostStatus> {
        val result = client.fetchStatus()
        if (result.isSuccess) {
            val data = result.getOrThrow()
            // The newest successful status replaces the old one whole.
            stockState.update { data }
        }
        return result
    }

    fun observeStatus(): Flow<BoostStatus> {
        return stockState.filterNotNull()
    }

    /**
     * A null status maps to null, otherwise its stockItemCount; a stored status with 3 items emits
     * 3.
     */
    fun observeBoostStockOrNull(): Flow<Int?> {
        return stockState.map { it?.stockItemCount }
    }

    /**
     * Reads from the same partner data source that fetchBoostVisitors fills.
     */
    fun fetchPartnerContents(ids: List<CoreUserType.ID>): Flow<List<PartnerContent>> {
        return partnerRepository.observePartnerContents(ids)
    }

    /**
     * The returned status is not stored, so stock observers keep the older value until fetchStatus
     * succeeds again.
     */
    suspend fun use(): Result<BoostStatus> {
        return client.use()
    }
}
