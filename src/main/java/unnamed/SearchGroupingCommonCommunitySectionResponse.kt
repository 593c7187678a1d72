/*
 * Describes one community block in a search-grouping response: its partners, title, community,
 * hint-button deeplink and background color. SerialName maps the snake_case JSON keys onto these
 * properties.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * nextCursor defaults to null, so payloads without next_cursor still decode; type and nextCursor
 * fulfil SearchGroupingResponse.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.searchgrouping.data.model.SearchGroupingCommonCommunitySectionResponse")
data class SearchGroupingCommonCommunitySectionResponse(
  val type: String,
  @SerialName("block_id") val blockId: String,
  val partners: List<SearchGroupingPartner>,
  val title: String,
  val community: Community,
  @SerialName("hint_button_deeplink") val hintButtonDeeplink: String,
  @SerialName("background_color") val backgroundColor: String,
  @SerialName("next_cursor") val nextCursor: String? = null,
) : SearchGroupingResponse {
  /**
   * Holds the community's numeric id and its image_url.
   */
  @Serializable
  @SerialName("jp.garrator.android.pairs.searchgrouping.data.model.SearchGroupingCommonCommunitySectionResponse.Community")
  data class Community(
    val id: Int,
    @SerialName("image_url") val imageUrl: String,
  )
}
