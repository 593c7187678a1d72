/*
 * Request body carrying one campaign id, serialized under the JSON key campaign_id.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.notification.data.request.ReadBody")
internal data class ReadBody(
    @SerialName("campaign_id") val campaignId: String,
)
