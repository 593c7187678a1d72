/*
 * Holds one page of users with its offset, limit and total, and converts each instance into a
 * detail partner when read.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.UserListResponse")
data class UserListResponse(
    val instances: List<ApiResponse2>,
    val offset: Int,
    val limit: Int,
    val total: Int
) {
    /**
     * Recomputed by mapping every instance on each access; nothing is cached.
     */
    val partnerDetails: List<Partner.DetailPartner> get() = instances.map { it.toDetailPartner() }
}
