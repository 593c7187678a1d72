/*
 * Holds one immutable snapshot of the community detail screen: loading and error flags, community
 * details, participant counts, the partner grid, search controls and hopping summaries. Every
 * field has a default, so a bare instance is a valid starting state, and changes are made with
 * copy. Pending one-off events travel in uiActions.
 */
package jp.garrator.android.pairs.community.ui.detail

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import unnamed.CollectionUtils
import unnamed.ImmutableList2
import unnamed.PartnerGridState
import unnamed.ResizedImageUrl

/**
 * copy() runs this constructor again, so showHoppingSummary is recomputed each time; for example,
 * enabling hopping while the list is empty still yields false.
 */
data class CommunityDetailUiState(
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val isPickup: Boolean = false,
        val showJoinButton: Boolean = false,
        val isJoined: Boolean = false,
        val communityName: String = "",
        val communityCategoryName: String = "",
        val communityImageUri: String = "",
        val gender: Gender = Gender.Male,
        val participants: Int = 0,
        val otherGenderParticipants: Int = 0,
        val partnerStates: ImmutableList2<PartnerGridState> = CollectionUtils.emptyImmutableList(),
        val hoppingSummaryList: ImmutableList2<HoppingSummary> = CollectionUtils.emptyImmutableList(),

        val searchResultCountText: String = "",
        val isSearchFilterEnabled: Boolean = false,
        val isSearchSortTypeEnabled: Boolean = false,

        val isHoppingEnabled: Boolean = false,

        val uiActions: ImmutableList2<out CommunityDetailEvent> = CollectionUtils.emptyImmutableList()
) {

    /**
     * One hopping entry, pairing a partner's main image with a comment and a second image.
     */
    data class HoppingSummary(
            val itemId: String,
            val partnerId: String,
            val partnerMainImageUrl: ResizedImageUrl,
            val comment: String,
            val imageUrl: ResizedImageUrl
    )

    // Derived from the constructor values; not part of equals/hashCode/toString
    val showHoppingSummary: Boolean = isHoppingEnabled && hoppingSummaryList.isNotEmpty()
}
