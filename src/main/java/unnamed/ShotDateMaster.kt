/*
 * Holds the date area and date spot master lists as one value.
 */
package unnamed

data class ShotDateMaster(
    val dateAreaMaster: List<DateArea>,
    val dateSpotMaster: List<DateSpotMaster>
) {
    companion object
}
