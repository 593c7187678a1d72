/*
 * Holds a kotlinx.serialization model with a list of search-grouping partners and a nullable
 * string read from the next_cursor key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.searchgrouping.data.model.SearchGroupingSectionAdditionalPartnersResponse")
data class SearchGroupingSectionAdditionalPartnersResponse(
    val partners: List<SearchGroupingPartnerResponse>,
    @SerialName("next_cursor")
    val nextCursor: String?,
)
