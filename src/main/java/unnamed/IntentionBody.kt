/*
 * Request body that carries a list of intention ids, serialized under the key intention_ids.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.message.data.request.IntentionBody")
data class IntentionBody(
    @SerialName("intention_ids") val intentionIds: List<Int>
)
