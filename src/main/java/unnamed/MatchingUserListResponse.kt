/*
 * Serializable page of users that maps to a MatchPaginationResult, either as match items or as
 * partner items.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.message.data.response.MatchingUserListResponse")
data class MatchingUserListResponse(
    val instances: List<MatchingUserInstance>,
    private val offset: Int,
    private val limit: Int,
    private val total: Int,
    private val subtotal: Int
) {
    /**
     * Instances whose toMatchItem returns null are dropped, and the third argument is true only
     * when subtotal is under 20, so 19 gives true and 20 gives false.
     */
    fun toMatchPaginationResult(): MatchPaginationResult {
        return MatchPaginationResult(
            instances.mapNotNull { it.toMatchItem() },
            total,
            subtotal < 20
        )
    }

    /**
     * Same as above, but each instance is converted with toPartnerItem.
     */
    fun toPartnerPaginationResult(): MatchPaginationResult {
        return MatchPaginationResult(
            instances.mapNotNull { it.toPartnerItem() },
            total,
            subtotal < 20
        )
    }
}
