/*
 * Renders a partner's community section on a profile detail screen as a list item whose view
 * binding hosts Compose content. On each bind it picks one of two layouts. If the partner has
 * pinned communities, it shows pinned cards plus the rest of the partner's communities. If not, it
 * shows the plain section built by toUiState. Every click callback turns a community id back into
 * a Community through findCommunity before it navigates or submits a like. hasSameContentAs and
 * isSameAs let the list diff match items by partner id and then compare their content.
 */
package jp.garrator.android.pairs.profile.presentation.detail.community

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.java.value.like.IntentType
import kotlinx.collections.immutable.toImmutableList
import unnamed.BindingItem
import unnamed.CommunityActionListener
import unnamed.CommunitySectionBinding
import unnamed.ItemLayouts
import unnamed.ListItem
import unnamed.PairsTheme
import unnamed.PinnedCommunityItem

/**
 * pinnedCommunities is a separate list of Community details. Pinned entries on the partner are
 * looked up in it by communityId. meId is compared with partner.id to tell when the profile being
 * viewed is the user's own.
 */
data class ProfileDetailCommunitySection(
    val partner: Partner.DetailPartner,
    val meId: String,
    val pinnedCommunities: List<Community>,
    val goToCommunities: (Partner.DetailPartner) -> Unit,
    val goToCommunity: (Community) -> Unit,
    val listener: CommunityActionListener,
    val isVisibleLikeButton: Boolean,
    val isRestModeActive: Boolean,
) : BindingItem<CommunitySectionBinding>() {
    /**
     * The layout resource inflated for this item; initializeViewBinding binds the resulting view
     * to CommunitySectionBinding.
     */
    override fun getLayout(): Int =
        ItemLayouts.community_section

    override fun bind(viewBinding: CommunitySectionBinding, position: Int) {
        // uiState is computed on every bind, but only the branch with no pinned communities reads
        // it.
        val uiState = partner.toUiState(isVisibleLikeButton)
        // Likes are enabled only when neither side has liked the other yet. For example, if the
        // partner has already liked me, this is false, and every community like button is
        // disabled.
        val isLikeEnabled = !partner.state.likeFromMe() && !partner.state.likeFromPartner()
        // setContent is called again on each bind, so a recycled view shows the content of the
        // item it was most recently bound to.
        viewBinding.composeView.setContent {
            PairsTheme {
                if (partner.pinnedCommunities.isNotEmpty()) {
                    // mapNotNull drops any pinned entry whose communityId has no match in
                    // pinnedCommunities. A pinned entry for community 5 that is missing from that
                    // list is left out without any error.
                    val pinnedSection = partner.pinnedCommunities
                        .mapNotNull { pinnedCommunity ->
                            // Pinned entries are resolved only against the pinned community list
                            val community = pinnedCommunities
                                .find { it.id == pinnedCommunity.communityId }
                                ?: return@mapNotNull null

                            // The text, background and comment come from the pinned entry; the
                            // name, photo and flags come from the matching Community. isJoin is
                            // forced to false when the partner is the current user.
                            PinnedCommunityItem(
                                id = pinnedCommunity.id,
                                communityId = pinnedCommunity.communityId,
                                communityName = community.name,
                                comment = pinnedCommunity.comment,
                                background = pinnedCommunity.imageUrl,
                                photo = community.photoUrl,
                                isJoin = community.isJoin && this.partner.id != this.meId,
                                isPickup = community.isPickup,
                                isVisibleLikeButton = isVisibleLikeButton,
                                isLikeEnabled = isLikeEnabled
                            )
                        }
                        .toImmutableList()
                    // Communities already shown as pinned are left out of the regular list. For
                    // example, partner communities [1, 2, 3] with pinned [2] give [1, 3].
                    val communitySection = this.partner.communities
                        .filterNot { community ->
                            partner.pinnedCommunities
                                .map { it.communityId }
                                .contains(community.id)
                        }
                        .map { community ->
                            community.toItem(
                                enabledCSLike = isLikeEnabled,
                                shouldShowCSLike = isVisibleLikeButton
                            )
                        }
                        .toImmutableList()
                    // In the pinned layout, the like callback passes isJoin on to submitLike. The
                    // plain layout's like callback sends no isJoin.
                    ProfileDetailCommunityContentPinned(
                        pinnedCommunities = pinnedSection,
                        communities = communitySection,
                        isCSLikeVisible = isVisibleLikeButton,
                        isRestModeActive = isRestModeActive,
                        onClickDetail = { communityId ->
                            findCommunity(
                                partner = this.partner,
                                id = communityId,
                                pinnedCommunities = pinnedCommunities
                            )?.let { community ->
                                this.goToCommunity(community)
                            }
                        },
                        onClickCSLike = { communityId, isJoin ->
                            findCommunity(
                                partner = this.partner,
                                id = communityId,
                                pinnedCommunities = pinnedCommunities
                            )?.let { community ->
                                this.listener.submitLike(
                                    partner = this.partner,
                                    intent = LikeIntent.Community(type = IntentType.Community, community = community),
                                    isJoin = isJoin
                                )
                            }
                        },
                        onShowAll = { this.goToCommunities(this.partner) }
                    )
                } else {
                    // The plain section's screen; its items can't be pressed while the user's
                    // rest mode is on.
                    ProfileDetailCommunitySectionScreen(
                        uiState = uiState,
                        enabled = !isRestModeActive,
                        onClickNormalItemDetail = { communityId ->
                            findCommunity(
                                partner = this.partner,
                                id = communityId,
                                pinnedCommunities = pinnedCommunities
                            )?.let { community ->
                                this.goToCommunity(community)
                            }
                        },
                        onClickNormalItemCSLike = { communityId ->
                            findCommunity(
                                partner = this.partner,
                                id = communityId,
                                pinnedCommunities = pinnedCommunities
                            )?.let { community ->
                                this.listener.submitLike(
                                    partner = this.partner,
                                    intent = LikeIntent.Community(type = IntentType.Community, community = community)
                                )
                            }
                        },
                        onClickNormalSeeAll = { this.goToCommunities(this.partner) }
                    )
                }
            }
        }
    }

    override fun initializeViewBinding(view: View): CommunitySectionBinding {
        return CommunitySectionBinding.bind(view)
    }

    /**
     * Content equality compares only partner, pinnedCommunities and isRestModeActive. A change
     * that touches only meId, isVisibleLikeButton, the callbacks or the listener does not count as
     * a content change.
     */
    override fun hasSameContentAs(other: ListItem<*>): Boolean {
        return other is ProfileDetailCommunitySection &&
            other.partner == partner &&
            other.pinnedCommunities == pinnedCommunities &&
            other.isRestModeActive == isRestModeActive
    }

    /**
     * Two items count as the same entry when their partner ids match, whatever their content.
     */
    override fun isSameAs(other: ListItem<*>): Boolean {
        return if (other is ProfileDetailCommunitySection) other.partner.id == partner.id else false
    }

    /**
     * The partner's own communities are searched first, then pinnedCommunities. It returns null
     * when neither list has the id, and callers then do nothing.
     */
    private fun findCommunity(
        partner: Partner.DetailPartner,
        id: Long,
        pinnedCommunities: List<Community>
    ): Community? {
        return partner.communities.find { it.id == id } ?: pinnedCommunities.find { it.id == id }
    }

    /**
     * Converts a Community into a plain-section row, copying the category's name and id and the
     * like flags the caller passes in.
     */
    private fun Community.toItem(
        enabledCSLike: Boolean,
        shouldShowCSLike: Boolean
    ): CommunitySectionUiState.Normal.Item {
        return CommunitySectionUiState.Normal.Item(
            itemId = id,
            imageUri = photoUrl,
            title = name,
            category = category.name,
            isJoin = isJoin,
            isPickup = isPickup,
            enabledCSLike = enabledCSLike,
            shouldShowCSLike = shouldShowCSLike,
            categoryId = category.id
        )
    }

    /**
     * The like-enabled rule here is the same one bind uses for isLikeEnabled. Every community in
     * the partner's list becomes a row, and none is filtered out.
     */
    private fun Partner.DetailPartner.toUiState(isVisibleLikeButton: Boolean): CommunitySectionUiState {
        val sectionList = communities.map { community ->
            community.toItem(
                enabledCSLike = !state.likeFromMe() && !state.likeFromPartner(),
                shouldShowCSLike = isVisibleLikeButton
            )
        }.toImmutableList()
        return CommunitySectionUiState.Normal(sectionList)
    }
}
