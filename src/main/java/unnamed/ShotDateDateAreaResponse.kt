/*
 * Deserializes a response whose single date_area field holds a ShotDateDateArea.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.shotdate.data.api.model.ShotDateDateAreaResponse")
data class ShotDateDateAreaResponse(
    @SerialName("date_area")
    val dateArea: ShotDateDateArea
)
