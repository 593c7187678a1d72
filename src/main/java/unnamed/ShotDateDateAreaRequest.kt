/*
 * Wraps one ShotDateDateArea so that it serializes as a JSON object under the key date_area.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.shotdate.data.api.model.ShotDateDateAreaRequest")
data class ShotDateDateAreaRequest(
    @SerialName("date_area") val dateArea: ShotDateDateArea,
)
