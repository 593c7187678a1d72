/*
 * Deserializes a response whose JSON "data" array becomes the items list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SearchNormalTopBannerResponse(
    @SerialName("data")
    val items: List<SearchNormalItem>
)
