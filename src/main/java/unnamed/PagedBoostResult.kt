/*
 * One page of the users that a boost brought to the signed-in user's profile (GET
 * user_boost/visitor by offset and limit): the total count and the page's visitors, each with the
 * partner as the user endpoints send it and the time of the visit.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PagedBoostResult(
    @SerialName("total_count") val totalCount: Int = 0,
    val contents: List<BoostVisitor> = listOf(),
) {
    @Serializable
    data class BoostVisitor(
        @SerialName("user") val partner: ApiResponse2,
        @SerialName("created_at") val createdAt: String = "",
    )
}
