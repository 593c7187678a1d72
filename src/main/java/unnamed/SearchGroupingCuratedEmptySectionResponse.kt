/*
 * Decoded by kotlinx.serialization as one SearchGroupingResponse variant, with snake_case JSON
 * keys mapped to the hint button deeplink and the remaining free like count, which may be null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.searchgrouping.data.model.SearchGroupingCuratedEmptySectionResponse")
data class SearchGroupingCuratedEmptySectionResponse(
    val type: String,
    @SerialName("remaining_free_like_count")
    val remainingFreeLikeCount: Int?,
    val title: String,
    @SerialName("hint_button_deeplink")
    val hintButtonDeeplink: String,
) : SearchGroupingResponse
