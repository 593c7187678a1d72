/*
 * One page of the normal search (SearchNormalService.search): the sections in order, the server's
 * error message if any, and the search key that asks for the next page (empty: no more pages).
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchResponse(
    @SerialName("sections") val sections: List<SearchNormalSection>,
    @SerialName("error") val error: String? = null,
    @SerialName("query") val query: String = "",
)
