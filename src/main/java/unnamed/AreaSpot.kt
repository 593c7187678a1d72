/*
 * The user's saved shot-date area with the spots chosen in it (ShotDateAreaSpotRepository.getAreaSpot).
 */
package unnamed

data class AreaSpot(
    val area: ShotDateAreaItem,
    val spots: List<ShotDateSpotItem>,
)
