/*
 * Serializable date-area record under a fixed serial name; toDateArea copies id, name and sort
 * unchanged into a DateArea.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.response.master.DateAreaMasterResponse")
data class DateAreaMasterResponse(
    val id: Long,
    val name: String,
    val sort: Int,
) {
    fun toDateArea(): DateArea {
        return DateArea(
            id = id,
            name = name,
            sort = sort,
        )
    }
}
