/*
 * Turns each tuple of chat room, partner, me, loading flag, met-survey answer and template state
 * into one ChatMessageScreenUiState and emits it downstream. The view model only supplies the
 * partner id. Everything else comes from the tuple, so each emission rebuilds the whole screen
 * state from scratch.
 */
package jp.garrator.android.pairs.message.presentation.chat

import com.zhuinden.tupleskt.Tuple6
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChatMessageScreenUiState
import unnamed.ChatRoom
import unnamed.CommonPointsUiState
import unnamed.MetSurveyUiModel
import unnamed.PartnerInfo
import unnamed.TemplateUiState
import unnamed.ImmutableListFactory

class ChatScreenStateCollector(
    private val mDownstream: FlowCollector<ChatMessageScreenUiState>,
    private val mViewModel: ChatMessageViewModel
) : FlowCollector<Tuple6<ChatRoom, Partner.DetailPartner, Me, Boolean, MetSurveyUiModel?, TemplateUiState?>> {

    override suspend fun emit(value: Tuple6<ChatRoom, Partner.DetailPartner, Me, Boolean, MetSurveyUiModel?, TemplateUiState?>) {
        // Destructured in tuple order: the fourth value is the loading flag and the fifth the
        // met-survey answer being made.
        val (
            chatRoom, partner, me, isLoading, metSurvey, templateUiState
        ) = value
        // The same read-mark status feeds both the chat items (no read-mark button while read
        // marks show) and the screen's read marks, so both reflect one partner state.
        val chatItems = chatRoom.toChatItems(
            metSurveyModel = partner.matchState.readMarkVisibleStatus,
            metSurveyUiModel = metSurvey,
            nickName = partner.nickname
        )
        val partnerInfo = PartnerInfo(
            age = partner.age,
            gender = partner.gender,
            residenceState = partner.profile.residenceState,
            nickname = partner.nickname,
            profileImageUri = partner.committedOptionWithoutBlurOrMainImage.url,
        )
        val readMarkTime = chatRoom.readMarkTime
        val isFetchMessagesCompletely = chatRoom.isFetchMessagesCompletely
        val forceScroll = chatRoom.forceScroll
        val profileCoachingAlpha = chatRoom.profileCoachingAlpha
        val profileCoachingVisibility = chatRoom.profileCoachingVisibility

        // Each list in the common-points state is passed through ImmutableListFactory.from
        // before it goes into CommonPointsUiState.
        val commonPointProfileImages = partner.imagesWithoutPlaceHolder.let(ImmutableListFactory::from)
        // Avatars cover at most five joined communities, while the count below covers every joined
        // one. For example, eight joined communities give five avatars and a count of 8.
        val commonPointCommunityAvatarUrls = partner.communities
            .filter { it.isJoin }
            .asSequence()
            .take(5)
            .map { it.photoUrl }
            .toList()
            .let(ImmutableListFactory::from)
        val commonPointCommunityCount = partner.communities.count { it.isJoin }
        val commonPointProfileLabels =
            CommonProfileUiModel.buildCommonProfiles(
                me = me,
                partner = partner
            ).let(ImmutableListFactory::from)
        val commonPointsUiState = CommonPointsUiState(
            images = commonPointProfileImages,
            communities = commonPointCommunityAvatarUrls,
            communityCount = commonPointCommunityCount,
            profiles = commonPointProfileLabels
        )
        // A null template state stays null. Otherwise the template shows only when template
        // messages are allowed and no me-first-message review status is present.
        val updatedTemplateUiState = templateUiState?.copy(
            showTemplate = chatRoom.canUseTemplateMessage &&
                !chatRoom.hasMeFirstMessageReviewStatus
        )
        // Emission suspends until downstream accepts, so no further tuples are read from the
        // source in the meantime.
        mDownstream.emit(
            ChatMessageScreenUiState(
                isLoading = isLoading,
                contents = chatItems,
                partnerId = mViewModel.getPartnerId(),
                partnerInfo = partnerInfo,
                isReadMarkVisible = partner.matchState.readMarkVisibleStatus,
                isEmptyViewVisible = isFetchMessagesCompletely && chatRoom.messages.isEmpty(),
                readMarkLastReadTime = readMarkTime,
                isProfileCoachingVisible = profileCoachingVisibility,
                profileCoachingAlpha = profileCoachingAlpha,
                isFetchMessagesCompletely = isFetchMessagesCompletely,
                forceScroll = forceScroll,
                commonPointsUiState = commonPointsUiState,
                templateUiState = updatedTemplateUiState
            )
        )
    }
}
