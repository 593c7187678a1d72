/*
 * The group-talk timeslots interval, one row of the GroupTalkTimeslotsIntervalMaster table: its id
 * and the interval value.
 */
package unnamed

data class GroupTalkMasterData(
    val id: Long,
    val value: Int,
)
