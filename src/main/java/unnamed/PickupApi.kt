/*
 * Declares a suspending, parameterless request that fetches pickup partner data.
 */
package unnamed

interface PickupApi {
    @TS0("pickup")
    suspend fun fetchPickup(): PickupPartnersResponse
}
