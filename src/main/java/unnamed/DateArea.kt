/*
 * One date area of the shot-date master, a row of the DateAreaMaster table.
 */
package unnamed

data class DateArea(
    val id: Long,
    val name: String,
    val sort: Int,
)
