/*
 * Serializable page holding BlockResponse instances plus the offset, limit and total numbers
 * reported with them.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.approaching.infra.response.PartnerListResponse")
data class PartnerListResponse(
    val instances: List<BlockResponse>,
    val offset: Int,
    val limit: Int,
    val total: Int,
)
