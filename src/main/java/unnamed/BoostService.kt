/*
 * Declares suspending HTTP calls that start a boost, read boost status, page boost visitors by
 * offset and limit, and check service availability.
 */
package unnamed

interface BoostService {
    @vr2("user_boost/boost")
    suspend fun startBoost(): BoostStatusResponse

    @TS0("user_boost/status")
    suspend fun getBoostStatus(): BoostStatusResponse

    @TS0("user_boost/visitor")
    suspend fun getBoostVisitors(
        @jW2("offset") offset: Int,
        @jW2("limit") limit: Int,
    ): PagedBoostResult

    @TS0("service_available")
    suspend fun isServiceAvailable(): BoostAvailabilityResponse
}
