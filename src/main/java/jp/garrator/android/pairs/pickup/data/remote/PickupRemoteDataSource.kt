/*
 * Fetches the pickup partner list from PickupApi in a suspend call. The call goes through
 * runApiCatching, and the outcome comes back as a Result.
 */
package jp.garrator.android.pairs.pickup.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.PickupApi
import unnamed.PickupPartnersResponse

class PickupRemoteDataSource(
    private val service: PickupApi,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun getPickup(): Result<PickupPartnersResponse> {
        return runApiCatching { service.fetchPickup() }
    }
}
