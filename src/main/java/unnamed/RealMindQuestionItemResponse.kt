/*
 * Serializable response item for a question, mapping the JSON key short_name to shortName.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.realmind.data.entity.RealMindQuestionItemResponse")
data class RealMindQuestionItemResponse(
    val id: Long,
    @SerialName("short_name")
    val shortName: String,
    val name: String,
    val limit: Int,
)
