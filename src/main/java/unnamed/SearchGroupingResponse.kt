/*
 * A serializable wrapper holding the sections payload, with an explicitly fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.searchgrouping.data.model.SearchGroupingResponse")
data class SearchGroupingResponse2 constructor(
    val data: SearchGroupingSectionsResponse,
)

/** One block of the search grouping payload; SectionSerializer picks the concrete block by its "type". */
@Serializable(with = SectionSerializer::class)
sealed interface SearchGroupingResponse
