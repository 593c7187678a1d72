/*
 * Decodes the sixteen-personality-type grouping when it has nothing to show, carrying only a type,
 * a title and a hint-button deeplink.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.searchgrouping.data.model.SearchGroupingSixteenPersonalityTypeEmptyResponse")
data class SearchGroupingSixteenPersonalityTypeEmptyResponse(
    val type: String,
    val title: String,
    @SerialName("hint_button_deeplink")
    val hintButtonDeeplink: String
) : SearchGroupingResponse
