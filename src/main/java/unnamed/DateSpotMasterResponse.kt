/*
 * Deserializes a date spot master entry, reading date_area_id into dateAreaId. toModel copies
 * every field unchanged into a DateSpotMaster.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.response.master.DateSpotMasterResponse")
data class DateSpotMasterResponse(
    val id: Long,
    @SerialName("date_area_id")
    val dateAreaId: Long,
    val name: String,
    val sort: Int,
) {
    fun toModel(): DateSpotMaster = DateSpotMaster(
        id = id,
        dateAreaId = dateAreaId,
        name = name,
        sort = sort,
    )
}
