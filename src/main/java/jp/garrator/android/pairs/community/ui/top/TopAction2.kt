/*
 * Enumerates every action the community top screen can raise as a closed set of variants, so an
 * exhaustive when over them must handle each case. Each variant carries only the data needed to
 * act on it, such as a community id, a list index or a categorized section type.
 */
package jp.garrator.android.pairs.community.ui.top

import jp.garrator.android.pairs.community.ui.categorized.CommunityCategorizedSectionUiState

sealed class TopAction2 {
    data class Deeplink(val deeplink: String) : TopAction2()

    data class JoinCategorizedCommunity(
        val communityId: Long,
        val categorizedType: CommunityCategorizedSectionUiState.CategorizedType
    ) :
        TopAction2()

    data class JoinPickupCommunity(val communityId: Long) : TopAction2()
    data class OpenCategorizedTypeAll(val categorizedType: CommunityCategorizedSectionUiState.CategorizedType) : TopAction2()
    data class OpenDetailFromCategorized(
        val communityId: Long,
        val categorizedType: CommunityCategorizedSectionUiState.CategorizedType,
        val index: Int
    ) : TopAction2()

    data class OpenDetailFromDailyPickup(val communityId: Long) : TopAction2()
    data class OpenDetailFromJoined(val communityId: Long, val index: Int) : TopAction2()
    data class OpenDetailFromPickup(val communityId: Long) : TopAction2()
    data class OpenMeJoinedAll(val meId: String, val meNickname: String) : TopAction2()
    /**
     * Actions with no payload are data objects, so each is a single value that compares equal to
     * itself.
     */
    data object OpenCreate : TopAction2()
    data object OpenDiscover : TopAction2()
    data class OpenCategoryDetail(val communityCategoryId: Long) : TopAction2()
}
