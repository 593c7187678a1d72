/*
 * Supplies date area and date spot master lists through suspending fetches and blocking reads
 * and writes.
 */
package unnamed

interface ShotDateMasterSource {
    /**
     * Reading builds a new ShotDateMaster from both stored lists, and writing stores its two
     * parts back into them.
     */
    fun getShotDateMaster(): ShotDateMaster = ShotDateMaster(getDateAreaList(), getDateSpotList())

    fun setShotDateMaster(shotDateMaster: ShotDateMaster) {
        setDateAreaList(shotDateMaster.dateAreaMaster)
        setDateSpotList(shotDateMaster.dateSpotMaster)
    }

    suspend fun fetchDateAreaList(): List<DateArea>

    suspend fun fetchDateSpotList(): List<DateSpotMaster>

    fun getDateAreaList(): List<DateArea>

    fun setDateAreaList(dateArea: List<DateArea>)

    fun getDateSpotList(): List<DateSpotMaster>

    fun setDateSpotList(dateSpot: List<DateSpotMaster>)
}
