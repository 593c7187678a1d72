/*
 * Curated premium section of a search grouping result, one kind of SearchGroupingResponse, with
 * snake_case keys mapped to properties by kotlinx.serialization.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only nextCursor has a default, so every other key must appear in the input or decoding fails.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.searchgrouping.data.model.SearchGroupingCuratedPremiumSectionResponse")
data class SearchGroupingCuratedPremiumSectionResponse(
    val type: String,
    @SerialName("block_id")
    val blockId: String,
    val partners: List<SearchGroupingPartner>,

    val title: String,
    @SerialName("is_locked")
    val isLocked: Boolean,

    @SerialName("unlock_deeplink")
    val unlockDeeplink: String,

    @SerialName("hint_button_deeplink")
    val hintButtonDeeplink: String,

    @SerialName("background_color")
    val backgroundColor: String,

    @SerialName("next_cursor")
    val nextCursor: String? = null

) : SearchGroupingResponse
