/*
 * A serializable wrapper holding the sections payload, with an explicitly fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.searchgrouping.data.model.SearchGroupingResponse")
data class SearchGroupingResponse constructor(
    val data: SearchGroupingSectionsResponse,
)
