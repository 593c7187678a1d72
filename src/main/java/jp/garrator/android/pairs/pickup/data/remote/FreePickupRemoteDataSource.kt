/*
 * Fetches the free pickup partner list from FreePickupApi in a suspend call. It passes that call
 * through runApiCatching and returns the outcome as a Result.
 */
package jp.garrator.android.pairs.pickup.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.FreePickupApi
import unnamed.PickupPartnersResponse

class FreePickupRemoteDataSource(
    private val service: FreePickupApi,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun getFreePickup(): Result<PickupPartnersResponse> {
        return runApiCatching { service.fetchFreePickup() }
    }
}
