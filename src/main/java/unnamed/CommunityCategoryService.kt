/*
 * The API of community categories (GET community_category): every category that a community can
 * be created in, as CommunityCategoryRepository2 reads it (an Rx single) and CommunityCategoryClient
 * awaits it.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CommunityCategory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface CommunityCategoryService {
    @TS0("community_category")
    fun fetchCategories(): Single<CommunityCategoriesResponse>
}

@Serializable
class CommunityCategoriesResponse(
    @SerialName("categories") private val items: List<CommunityCategoryResponse>,
) {
    val categories: List<CommunityCategory> get() = items.map { it.toCommunityCategory() }

    fun toCommunityCategories(): List<CommunityCategory> = categories
}
