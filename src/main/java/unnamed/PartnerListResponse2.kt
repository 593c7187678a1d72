/*
 * Serializable page of BlockResponse items with offset, limit and total; toString prints
 * PartnerListResponse instead of the class's own name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.PartnerListResponse")
data class PartnerListResponse2(
    val instances: List<BlockResponse>,
    val offset: Int,
    val limit: Int,
    val total: Int
) {
    override fun toString(): String =
        "PartnerListResponse(instances=$instances, offset=$offset, limit=$limit, total=$total)"
}
