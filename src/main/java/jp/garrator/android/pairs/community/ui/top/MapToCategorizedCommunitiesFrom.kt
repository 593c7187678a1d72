/*
 * Builds a CategorizedItemList by mapping each of three community lists through
 * invokeToCommunityItem, keeping each list's order and size.
 */
package jp.garrator.android.pairs.community.ui.top

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import unnamed.toImmutableList2

private fun CommunityViewModel.mapToCategorizedCommunitiesFrom(
    recommend: List<Community>,
    trend: List<Community>,
    popular: List<Community>
): CommunityViewModel.CategorizedItemList =
    CommunityViewModel.CategorizedItemList(
        recommend = recommend.map { invokeToCommunityItem(it) }.toImmutableList2(),
        trend = trend.map { invokeToCommunityItem(it) }.toImmutableList2(),
        popular = popular.map { invokeToCommunityItem(it) }.toImmutableList2(),
    )
