/*
 * Turns each tuple of chat room, partner, me, online flag, profile, template state and
 * pending-gift flag into one ChatMessageScreenUiState and emits it downstream. The view model only
 * supplies the partner id. Everything else comes from the tuple, so each emission rebuilds the
 * whole screen state from scratch.
 */
package jp.garrator.android.pairs.message.presentation.chat

import com.zhuinden.tupleskt.Tuple7
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChatMessageScreenUiState
import unnamed.ChatRoom
import unnamed.CommonPointsUiState
import unnamed.PartnerInfo
import unnamed.PartnerProfile
import unnamed.ProfileImage
import unnamed.TemplateUiState
import unnamed.ImmutableListFactory

class ChatScreenStateCollector(
    private val mDownstream: FlowCollector<ChatMessageScreenUiState>,
    private val mViewModel: ChatMessageViewModel
) : FlowCollector<Tuple7<ChatRoom, Partner.DetailPartner, Me, Boolean, PartnerProfile, TemplateUiState?, Boolean>> {

    override suspend fun emit(value: Tuple7<ChatRoom, Partner.DetailPartner, Me, Boolean, PartnerProfile, TemplateUiState?, Boolean>) {
        // Destructured in tuple order: the fourth value is the online flag and the seventh is
        // whether a gift is pending.
        val (
            chatRoom, partner, me, isOnline, profile, templateUiState, hasPendingGift
        ) = value
        // The same read-mark status feeds both the chat items and PartnerInfo, so both reflect one
        // partner state.
        val chatItems = chatRoom.toChatItems(
            partnerReadMarkState = partner.matchState.readMarkVisibleStatus,
            profile = profile,
            partnerName = partner.nickname
        )
        val partnerInfo = PartnerInfo(
            id = mViewModel.getPartnerId(),
            readMarkVisibleStatus = partner.matchState.readMarkVisibleStatus,
            profileImageUrl = partner.committedOptionWithoutBlurOrMainImage.url,
            gender = partner.gender
        )
        val isLackMeFirstMessageReviewStatus = chatRoom.lacksMeFirstMessageReviewStatus
        val readMarkTime = chatRoom.readMarkTime
        val isFetchMessagesCompletely = chatRoom.isFetchMessagesCompletely
        val forceScroll = chatRoom.forceScroll
        val profileCoachingAlpha = chatRoom.profileCoachingAlpha
        val profileCoachingVisibility = chatRoom.profileCoachingVisibility

        // Each list in the common-points state is passed through ImmutableListFactory.copyOf
        // before it goes into CommonPointsUiState.
        val commonPointProfileImages = partner.imagesWithoutPlaceHolder.map { image ->
            ProfileImage(id = image.id, url = image.url)
        }.let(ImmutableListFactory::copyOf)
        // Avatars cover at most five joined communities, while the count below covers every joined
        // one. For example, eight joined communities give five avatars and a count of 8.
        val commonPointCommunityAvatarUrls = partner.communities
            .filter { it.isJoin }
            .asSequence()
            .take(5)
            .map { it.photoUrl }
            .toList()
            .let(ImmutableListFactory::copyOf)
        val commonPointCommunityCount = partner.communities.count { it.isJoin }
        val commonPointProfileLabels =
            CommonProfileUiModel.labelsFor(
                me = me,
                partner = partner
            ).let(ImmutableListFactory::copyOf)
        val commonPointsUiState = CommonPointsUiState(
            profileImages = commonPointProfileImages,
            communityAvatarUrls = commonPointCommunityAvatarUrls,
            communityCount = commonPointCommunityCount,
            profileLabels = commonPointProfileLabels
        )
        // A null template state stays null. Otherwise the template shows only when template
        // messages are allowed, no me-first-message review status is present and no gift is
        // pending.
        val updatedTemplateUiState = templateUiState?.copy(
            showTemplate = chatRoom.canUseTemplateMessage &&
                !chatRoom.hasMeFirstMessageReviewStatus &&
                !hasPendingGift
        )
        // Emission suspends until downstream accepts, so no further tuples are read from the
        // source in the meantime.
        mDownstream.emit(
            ChatMessageScreenUiState(
                isOnline = isOnline,
                chatItems = chatItems,
                partnerInfo = partnerInfo,
                lackMeFirstMessageReviewStatus = isLackMeFirstMessageReviewStatus,
                readMarkTime = readMarkTime,
                profileCoachingVisibility = profileCoachingVisibility,
                profileCoachingAlpha = profileCoachingAlpha,
                isFetchMessagesCompletely = isFetchMessagesCompletely,
                forceScroll = forceScroll,
                commonPointsUiState = commonPointsUiState,
                templateUiState = updatedTemplateUiState
            )
        )
    }
}
