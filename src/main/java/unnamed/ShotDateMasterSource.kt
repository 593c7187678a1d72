/*
 * Supplies date area and date spot master lists through suspending fetches and stored properties.
 */
package unnamed

interface ShotDateMasterSource {
    /**
     * Reading builds a new ShotDateMaster from both stored lists, and assigning writes its two
     * parts back into them.
     */
    var shotDateMaster: ShotDateMaster
        get() = ShotDateMaster(dateAreaMaster, dateSpotMaster)
        set(value) {
            dateAreaMaster = value.dateAreaMaster
            dateSpotMaster = value.dateSpotMaster
        }

    suspend fun fetchDateAreaMaster(): List<DateArea>

    suspend fun fetchDateSpotMaster(): List<DateSpotMaster>

    var dateAreaMaster: List<DateArea>

    var dateSpotMaster: List<DateSpotMaster>
}
