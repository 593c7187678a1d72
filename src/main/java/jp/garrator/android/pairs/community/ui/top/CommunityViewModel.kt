/*
 * Turns several streams of community data into one screen state for the community top page.
 * Upstream flows are expected to be combined into a triple of grid lists and a seven-part tuple.
 * mapCategorizedItems folds the triple into a CategorizedItemList, and mapToUiStates turns each
 * tuple into a TopUiState. Each emission reads the current region and calls mapToUiStateFrom,
 * which decides between an empty state and a filled one. The categorized sections come out in the
 * fixed order recommend, trend, popular.
 */
package jp.garrator.android.pairs.community.ui.top

import androidx.lifecycle.ViewModel
import com.zhuinden.tupleskt.Tuple7
import jp.garrator.android.pairs.community.ui.categorized.CommunityCategorizedSectionUiState
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withContext
import unnamed.CampaignParticipant
import unnamed.CampaignParticipantUi
import unnamed.CollectionUtils
import unnamed.CommunityGridItemUiState
import unnamed.CommunityJoinedSectionUiState
import unnamed.CommunityPickupSectionUiState
import unnamed.ImmutableList2
import unnamed.PickedState
import unnamed.StringResources2

class CommunityViewModel : ViewModel() {

    /**
     * Builds the screen state on the dispatcher held in defaultDispatcher. The participant list
     * and the user never decide whether the result is None; only the five community sources do.
     */
    private suspend fun mapToUiStateFrom(
        pickupCommunities: ImmutableList2<CommunityPickupSectionUiState>,
        pickupCommunityParticipants: List<CampaignParticipantUi>,
        pickedCommunity: PickedState?,
        joinedCommunities: ImmutableList2<CommunityJoinedSectionUiState>,
        categorizedCommunities: CategorizedItemList,
        awardedCommunities: ImmutableList2<CampaignParticipant>,
        me: Me,
        supportedRegion: Region,
    ): TopUiState = withContext(defaultDispatcher) {
        // Attach the matching participant info to each pickup community
        val pickupCommunityUiStates = if (pickupCommunityParticipants.isEmpty()) {
            // With no participant data the pickup items pass through unchanged, so any countText
            // they already carry is kept.
            pickupCommunities
        } else {
            pickupCommunities.map {
                // Matches by communityId and takes the first hit, so a duplicate participant entry
                // for the same community is ignored.
                val community = pickupCommunityParticipants.firstOrNull { ui ->
                    ui.communityId == it.communityId
                }
                // This replaces countText even when nothing matches, so an unmatched pickup item
                // ends up with a null countText once any participant data exists.
                it.copy(countText = community?.let { participant -> toCountText(participant) })
            }
        }
        when {
            // None is chosen only when all five sources are empty at once; a single daily pick
            // alone is enough to give Ideal.
            pickupCommunities.isEmpty() &&
                    pickedCommunity == null &&
                    joinedCommunities.isEmpty() &&
                    !categorizedCommunities.hasItems() &&
                    awardedCommunities.isEmpty() -> {
                TopUiState.None
            }
            else -> {
                val isTabCommunityEnabled = supportedRegion.toggle.community().isTabCommunityEnabled()
                // The campaign icon needs both the region toggle and at least one categorized
                // item, so awarded communities alone never turn it on.
                val showCampaignIcon = supportedRegion.toggle.community().isCampaignIconEnabled() &&
                        categorizedCommunities.hasItems()
                TopUiState.Ideal(
                    isTabCommunityEnabled = isTabCommunityEnabled,
                    pickupSections = CollectionUtils.toImmutableList(pickupCommunityUiStates),
                    dailyPick = pickedCommunity,
                    joinedSection = joinedCommunities,
                    categorizedSections = CollectionUtils.toImmutableList(
                        listOfNotNull(
                            if (categorizedCommunities.recommend.isNotEmpty()) {
                                // Each section is built only if its list is non-empty, and
                                // listOfNotNull drops the nulls. For example, 3 recommended, 0
                                // trend and 2 popular give two sections, recommend then popular.
                                CommunityCategorizedSectionUiState(
                                    title = TextResource.of(StringResources2.community_tab_community_recommended_section),
                                    categorizedType = CommunityCategorizedSectionUiState.CategorizedType.Recommend,
                                    items = categorizedCommunities.recommend
                                )
                            } else {
                                null
                            },
                            if (categorizedCommunities.trend.isNotEmpty()) {
                                CommunityCategorizedSectionUiState(
                                    title = TextResource.of(StringResources2.community_tab_community_trend_section),
                                    categorizedType = CommunityCategorizedSectionUiState.CategorizedType.Trend,
                                    items = categorizedCommunities.trend
                                )
                            } else {
                                null
                            },
                            if (categorizedCommunities.popular.isNotEmpty()) {
                                CommunityCategorizedSectionUiState(
                                    title = TextResource.of(StringResources2.community_tab_community_popular_section),
                                    categorizedType = CommunityCategorizedSectionUiState.CategorizedType.Popular,
                                    items = categorizedCommunities.popular
                                )
                            } else {
                                null
                            },
                        )
                    ),
                    campaignSections = awardedCommunities,
                    showCampaignIcon = showCampaignIcon,
                    myViewModelId = me.id,
                    myNickname = me.inReviewNicknameIfAvailable
                )
            }
        }
    }

    /**
     * Destructures the triple in the order (recommend, popular, trend) and passes it on by
     * position. Upstream must build the triple in that same order, or the lists land in the wrong
     * sections.
     */
    private fun Flow<Triple<List<CommunityGridItemUiState>, List<CommunityGridItemUiState>, List<CommunityGridItemUiState>>>.mapCategorizedItems(): Flow<CategorizedItemList> {
        return transform { (categorized, popular, trend) ->
            emit(
                mapToCategorizedCommunitiesFrom(
                    categorized,
                    popular,
                    trend
                )
            )
        }
    }

    private fun Flow<Tuple7<ImmutableList2<CommunityPickupSectionUiState>, List<CampaignParticipantUi>, PickedState?, ImmutableList2<CommunityJoinedSectionUiState>, CategorizedItemList, ImmutableList2<CampaignParticipant>, Me>>.mapToUiStates(
    ): Flow<TopUiState> {
        // The region is read again for every tuple, so a toggle change takes effect at the next
        // emission and not before.
        return transform { (pickup, participants, picked, joined, categorized, awarded, me) ->
            val supportedRegion = environment.currentRegion()
            emit(
                mapToUiStateFrom(
                    pickupCommunities = pickup,
                    pickupCommunityParticipants = participants,
                    pickedCommunity = picked,
                    joinedCommunities = joined,
                    categorizedCommunities = categorized,
                    awardedCommunities = awarded,
                    me = me,
                    supportedRegion = supportedRegion,
                )
            )
        }
    }

    /**
     * Holds the three categorized grids after they have been made immutable. Its hasItems check
     * feeds both the None decision and the campaign icon flag.
     */
    private class CategorizedItemList(
        val recommend: ImmutableList2<CommunityGridItemUiState>,
        val trend: ImmutableList2<CommunityGridItemUiState>,
        val popular: ImmutableList2<CommunityGridItemUiState>,
    ) {
        fun hasItems(): Boolean =
            recommend.isNotEmpty() || trend.isNotEmpty() || popular.isNotEmpty()
    }

    /**
     * Only wraps each list with CollectionUtils.toImmutableList and filters nothing, so empty
     * lists stay empty and later simply produce no section. The parameter order differs from the
     * field order, and the call maps each list to its field by name.
     */
    private suspend fun mapToCategorizedCommunitiesFrom(
        recommendedCommunityIds: List<CommunityGridItemUiState>,
        popularCommunityIds: List<CommunityGridItemUiState>,
        trendCommunityIds: List<CommunityGridItemUiState>
    ): CategorizedItemList {
        return CategorizedItemList(
            recommend = CollectionUtils.toImmutableList(recommendedCommunityIds),
            trend = CollectionUtils.toImmutableList(trendCommunityIds),
            popular = CollectionUtils.toImmutableList(popularCommunityIds),
        )
    }
}
