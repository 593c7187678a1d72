/*
 * Converts the boost availability response into the domain model: each integer flag is available
 * when it is 1.
 */
package unnamed

object BoostAvailabilityMapper {
    fun toModel(response: BoostAvailabilityResponse): BoostAvailability = BoostAvailability(
        isBoostAvailable = response.boostAvailable == 1,
        isBoostPointAvailable = response.boostPointAvailable == 1,
    )
}
