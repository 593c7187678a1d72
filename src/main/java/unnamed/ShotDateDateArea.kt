/*
 * Serializable date area whose JSON "id" maps to areaId and whose "spot_ids" list maps to spotIds.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.shotdate.data.api.model.ShotDateDateArea")
data class ShotDateDateArea(
    @SerialName("id")
    val areaId: Long,
    @SerialName("spot_ids")
    val spotIds: List<Long>,
)
