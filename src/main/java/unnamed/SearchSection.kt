/*
 * One section of the normal search list as SearchNormalRepository gives it to the view model: a
 * partner (joined with the partner store, so that a favourite changed elsewhere shows at once) or a
 * banner tile of the grid.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.value.LastLoginState

sealed interface SearchSection {
    data class PartnerSection(
        val userId: CoreUserType.ID,
        val imageUri: ResizedImageUrl?,
        val communityIconUri: ResizedImageUrl?,
        val age: Int,
        val residence: String,
        val isFavorite: Boolean,
        val isNew: Boolean,
        val isCommitMembership: Boolean,
        val lastLoginState: LastLoginState,
        val realMindMatchCount: Int,
    ) : SearchSection

    data class BannerSource(
        val id: String,
        val url: String,
        val deeplink: String,
        val index: Int,
        val isCountBannerImpression: Boolean,
    ) : SearchSection
}
