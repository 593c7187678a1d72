/*
 * Declares a suspending, parameterless request that fetches the free pickup's partner data, in the
 * form of PickupApi's pickup request (the path is a guess: no file names it).
 */
package unnamed

interface FreePickupApi {
    @TS0("pickup/free")
    suspend fun fetchFreePickup(): PickupPartnersResponse
}
