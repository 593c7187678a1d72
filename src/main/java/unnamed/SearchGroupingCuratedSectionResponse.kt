/*
 * Models one curated section of search grouping results, decoded with kotlinx.serialization: a
 * block of partners with its title, hint-button deeplink and background color, plus an optional
 * banner and paging cursor.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * remainingFreeLikeCount is nullable but has no default, so with default Json settings its key
 * must be present, even if its value is null.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.searchgrouping.data.model.SearchGroupingCuratedSectionResponse")
data class SearchGroupingCuratedSectionResponse(
    val type: String,
    @SerialName("block_id")
    val blockId: String,
    val partners: List<SearchGroupingPartner>,
    val banner: SearchGroupingBanner2? = null,
    @SerialName("remaining_free_like_count")
    val remainingFreeLikeCount: Int?,
    val title: String,
    @SerialName("hint_button_deeplink")
    val hintButtonDeeplink: String,
    @SerialName("background_color")
    val backgroundColor: String,
    @SerialName("next_cursor")
    val nextCursor: String? = null
) : SearchGroupingResponse
