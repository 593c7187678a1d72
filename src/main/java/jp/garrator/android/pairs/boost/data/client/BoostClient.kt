/*
 * Wraps each BoostService call in executeRaw and converts successful responses to models with
 * static mappers, while failures stay unchanged in the Result.
 */
package jp.garrator.android.pairs.boost.data.client

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.BoostAvailability
import unnamed.BoostAvailabilityMapper
import unnamed.BoostService
import unnamed.BoostStatus
import unnamed.ExceptionMapper
import unnamed.PagedBoostResult
import unnamed.ResponseMapper

class BoostClient(
    private val api: BoostService,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    /**
     * Exposes the constructor-supplied mapper through the ClientType contract.
     */
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun fetchAvailability(): Result<BoostAvailability> = executeRaw { api.isServiceAvailable() }
        .map { BoostAvailabilityMapper.toModel(it) }

    suspend fun fetchStatus(): Result<BoostStatus> =
        executeRaw { api.getBoostStatus() }.map { ResponseMapper.toModel(it) }

    /**
     * Passes offset and limit straight through and returns the service result without a mapping
     * step.
     */
    suspend fun fetchVisitorList(offset: Int, limit: Int): Result<PagedBoostResult> =
        executeRaw { api.getBoostVisitors(offset, limit) }

    /**
     * Starts a boost and maps its response the same way as fetchStatus.
     */
    suspend fun use(): Result<BoostStatus> = executeRaw { api.startBoost() }
        .map { ResponseMapper.toModel(it) }
}
