/*
 * A page of favorites from a paginated response, turned into a domain pagination result that keeps
 * the entries and the overall total.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.japan.data.FavoriteListResponse")
data class FavoriteListResponse(
    @SerialName("here_page") val herePage: Int,
    @SerialName("instances") val instances: List<FavoriteResponse>,
    val limit: Int,
    @SerialName("next_page") val nextPage: Int,
    val offset: Int,
    @SerialName("prev_page") val prevPage: Int,
    @SerialName("subtotal") val subtotal: Int,
    val total: Int,
    @SerialName("total_page") val totalPage: Int,
    @SerialName("weekly_total") val weeklyTotal: Int,
) {
    /**
     * Maps each entry to a partner detail and keeps the response total; with inactive accounts
     * excluded, entries whose partner accountStatus is false are dropped, yet total stays as the
     * response reported it, so it may exceed the contents size.
     */
    fun toFavoriteList(isIncludeInactive: Boolean): FavoritePaginationResult {
        val instances = instances.map { it.toPartnerDetail() }
        return FavoritePaginationResult(
            instances,
            total
        ).let { list ->
            if (!isIncludeInactive) {
                list.copy(contents = list.contents.filter { it.partner.accountStatus })
            } else {
                list
            }
        }
    }
}
