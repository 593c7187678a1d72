/*
 * Holds one date spot entry: id, date area id, name and sort value.
 */
package unnamed

data class DateSpotMaster(
    val id: Long,
    val dateAreaId: Long,
    val name: String,
    val sort: Int
)
