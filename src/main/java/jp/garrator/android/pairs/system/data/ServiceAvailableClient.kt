/*
 * Fetches service availability and converts the raw response into the ServiceAvailability model,
 * which is returned as a Result via runSafely.
 */
package jp.garrator.android.pairs.system.data

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.ServiceAvailability
import unnamed.ServiceAvailabilityService

class ServiceAvailableClient(
    private val service: ServiceAvailabilityService,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun fetch(): Result<ServiceAvailability> = runSafely {
        // toModel runs inside the runSafely block, so it gets the same handling as the network
        // call.
        service.getAvailability().toModel()
    }
}
