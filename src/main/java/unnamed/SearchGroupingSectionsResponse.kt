/*
 * Decodes a payload whose JSON key "blocks" becomes the sections list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.searchgrouping.data.model.SearchGroupingSectionsResponse")
data class SearchGroupingSectionsResponse(@SerialName("blocks") val items: List<SearchGroupingResponse>)
