/*
 * Serializable page of community list results, mapping snake_case page fields to properties and
 * converting raw instances to Community entities on demand.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommunityListResponse(
    val instances: List<CommunityResponse>,
    val offset: Int,
    val limit: Int,
    val subtotal: Int,
    val total: Int,
    @SerialName("here_page") val herePage: Int,
    @SerialName("next_page") val nextPage: Int,
    @SerialName("prev_page") val prevPage: Int,
    @SerialName("total_page") val totalPage: Int
) {
    /**
     * Recomputed on every read, so each access maps all instances again.
     */
    val communities: List<Community>
        get() = instances.map { it.toCommunity() }
}
