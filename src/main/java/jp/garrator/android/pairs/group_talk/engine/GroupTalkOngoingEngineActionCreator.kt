/*
 * Builds the actions that drive an ongoing group talk. Each factory returns an
 * AbstractSelectorCombiner or SelectorMerger whose suspend execute takes a selector of
 * PartnerUiState, an action context and an event listener. The inline actions read the current
 * state with select(), send TalkAction values to the context to change state, and emit
 * GroupTalkEvent values through the listener for one-off effects such as toasts or termination.
 * Many factories hand the creator itself to a separate action class, so those actions share the
 * injected use case, repositories, helpers and NTP clock. Remaining time is always measured
 * against the NTP clock rather than the device clock.
 */
package jp.garrator.android.pairs.group_talk.engine

import android.app.Application

import java.time.Duration

import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GiftKey
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkLaunchSource
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkTerminationReason
import jp.garrator.android.pairs.group_talk.domain.repository.GiftRepository
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import jp.garrator.android.pairs.group_talk.presentation.reaction.GroupTalkReactionTicketActionCreatorHelper
import jp.garrator.android.pairs.group_talk.presentation.tickets.GroupTalkTicketActionCreatorHelper

import unnamed.ActionContext
import unnamed.AppState
import unnamed.AbstractSelectorCombiner
import unnamed.GroupTalkEvent
import unnamed.MeRepository2
import unnamed.NotifyListener
import unnamed.NtpClockRepository
import unnamed.PartnerUiState
import unnamed.RoomUseCase
import unnamed.Selector
import unnamed.SelectorMerger
import unnamed.StringResources2
import unnamed.TalkAction

/**
 * Holds no mutable state of its own: every factory call returns a fresh action, and the
 * constructor dependencies are shared by all of them.
 */
class GroupTalkOngoingEngineActionCreator(
    val application: Application,
    val groupTalkUseCase: RoomUseCase,
    val groupTalkRepository: GroupTalkRepository,
    val giftRepository: GiftRepository,
    val ticketHelper: GroupTalkTicketActionCreatorHelper,
    val reactionTicketActionCreatorHelper: GroupTalkReactionTicketActionCreatorHelper,
    val meRepository: MeRepository2,
    val ntpClockRepository: NtpClockRepository
) {

    /**
     * Delegates to NotifyPartnerAction, so the idle action is whatever that class does, with none
     * of this creator's dependencies passed in.
     */
    fun createIdleAction(): AbstractSelectorCombiner = NotifyPartnerAction()

    fun createNotifyAction(): AbstractSelectorCombiner = object : AbstractSelectorCombiner() {

        override suspend fun execute(
            su: Selector<PartnerUiState>,
            ds: ActionContext<PartnerUiState, AppState>,
            kc: NotifyListener<GroupTalkEvent>
        ) {
            // Only emits the Dismiss effect; it dispatches nothing, so the state is left
            // unchanged.
            kc.onNotify(GroupTalkEvent.GroupTalkEffect.Dismiss)
        }
    }

    fun createDismissAction(): AbstractSelectorCombiner = object : AbstractSelectorCombiner() {

        override suspend fun execute(
            su: Selector<PartnerUiState>,
            ds: ActionContext<PartnerUiState, AppState>,
            kc: NotifyListener<GroupTalkEvent>
        ) {
            // The counterpart of the notify action: this one changes state through DismissResult
            // and emits no event.
            ds.dispatch(TalkAction.SessionAction.DismissResult)
        }
    }

    fun createTerminationAction(
        reason: GroupTalkTerminationReason
    ): AbstractSelectorCombiner = TerminationReasonAction(reason)

    fun createSessionAction(
        sessionId: GroupTalkOngoingMemberSession.SessionID,
        showToast: Boolean
    ): AbstractSelectorCombiner {

        return object : AbstractSelectorCombiner() {

            override suspend fun execute(
                su: Selector<PartnerUiState>,
                ds: ActionContext<PartnerUiState, AppState>,
                kc: NotifyListener<GroupTalkEvent>
            ) {
                val ps = su.select()
                // Members can only be removed during an active talk; in any other state the call
                // does nothing at all.
                if (ps !is PartnerUiState.RoomState.Ongoing) return

                // When no toast is wanted, the member is removed at once and the host check below
                // is skipped.
                if (!showToast) {
                    ds.dispatch(TalkAction.SessionAction.RemoveMember(sessionId))
                    return
                }

                // Only the host sees the removal toast; other members fall through to the same
                // RemoveMember dispatch with no message.
                if (ps.meInfo.isHost) {
                    // The name is read from the state snapshot taken before RemoveMember is
                    // dispatched, so the member is still listed. first throws
                    // NoSuchElementException if no member has this session id, and then the
                    // removal below is never dispatched.
                    val partner = ps.partnerInfos.first { it.sessionId == sessionId }

                    // The member's name fills the placeholder of the string resource, which is
                    // resolved through the Application context.
                    val message = application.getString(StringResources2.memberRemovedMessage, partner.name)
                    kc.onNotify(
                        GroupTalkEvent.GroupTalkEffect.ShowToast(message)
                    )
                }

                ds.dispatch(
                    TalkAction.SessionAction.RemoveMember(sessionId)
                )

            }
        }

    }

    fun createClearPendingAction(): AbstractSelectorCombiner = object : AbstractSelectorCombiner() {
        override suspend fun execute(
            su: Selector<PartnerUiState>,
            ds: ActionContext<PartnerUiState, AppState>,
            kc: NotifyListener<GroupTalkEvent>
        ) {
            val ps = su.select()
            // Resetting applies only during an active talk, so ResetSessionAlt is never dispatched
            // from an idle or other room state.
            if (ps !is PartnerUiState.RoomState.Ongoing) return

            ds.dispatch(
                TalkAction.SessionAction.ClearReactions
            )
        }
    }

    /**
     * The parameter names are swapped on the way in: the session id becomes userId and the
     * reaction id becomes id.
     */
    fun showReaction(
        reactionId: Resource.ID,
        sessionId: GroupTalkOngoingMemberSession.SessionID
    ): AbstractSelectorCombiner = ReactionAddAction(
        sessionId = sessionId,
        reactionId = reactionId
    )

    fun showReactionByMyself(
        reaction: GroupTalkReaction
    ): AbstractSelectorCombiner = ShowReactionByMyselfExecutor(this, reaction)

    fun exchangePairsPointForGroupTalk(): AbstractSelectorCombiner =
        ExchangePairsPointForGroupTalkAction(this)

    fun unlockReactionByPoint(): AbstractSelectorCombiner =
        UnlockReactionByPointCombiner(this)

    fun unlockReactionByTicket(): AbstractSelectorCombiner =
        UnlockReactionByTicketAction(this)

    fun toggleAllReaction(): AbstractSelectorCombiner = ToggleAllReactionCombiner(this)

    /**
     * Returns a SelectorMerger rather than an AbstractSelectorCombiner. The reaction to drop
     * becomes oldReactionId and the one to add becomes newReactionId.
     */
    fun updateFavoriteReaction(
        removeId: Resource.ID,
        addId: Resource.ID
    ): SelectorMerger {
        return UpdateFavoriteReactionAction(
            creator = this,
            newReactionId = addId,
            oldReactionId = removeId
        )
    }

    fun dismissReactionTapTooltipVisibility(): AbstractSelectorCombiner =
        DismissReactionTapTooltipVisibilityAction(this)

    fun dismissReactionChangeTooltipVisibility(): AbstractSelectorCombiner =
        DismissReactionChangeTooltipVisibilityAction(this)

    fun invite(): AbstractSelectorCombiner = InviteAction(this)

    fun sendGift(gift: GroupTalkGift): AbstractSelectorCombiner = object : AbstractSelectorCombiner() {

        override suspend fun execute(
            su: Selector<PartnerUiState>,
            ds: ActionContext<PartnerUiState, AppState>,
            kc: NotifyListener<GroupTalkEvent>
        ) {
            // The gift is cached before the effect is emitted, so a listener that reacts to
            // ShowGiftReceived can already find it in the repository. If caching throws, no effect
            // is emitted.
            giftRepository.cacheGift(gift)

            kc.onNotify(
                GroupTalkEvent.GroupTalkEffect.ShowGiftReceived(gift)
            )
        }
    }

    fun banUser(userId: CoreUserType.ID): AbstractSelectorCombiner = object : AbstractSelectorCombiner() {
        override suspend fun execute(
            su: Selector<PartnerUiState>,
            ds: ActionContext<PartnerUiState, AppState>,
            kc: NotifyListener<GroupTalkEvent>
        ) {
            val partnerState = su.select()
            // Accepts any RoomState, not only an active talk, because banning needs just the room
            // id from the state. In the idle state the call does nothing.
            if (partnerState !is PartnerUiState.RoomState ) return

            groupTalkUseCase.banUser(
                id = partnerState.createdRoom.room.id,
                targetUserId = userId
            )
        }
    }

    fun updateRoomWhenExtended(): AbstractSelectorCombiner =
        UpdateRoomWhenExtendedAction(creator = this)

    fun prepareForExtendTalk(): SelectorMerger = PrepareForExtendTalkAction(creator = this)

    fun initializeRemoteUserSessions(
        joiningUsersDetail: List<GroupTalkOngoingMemberSession.SessionState.Detail>
    ): SelectorMerger {
        return InitializeRemoteUserSessionsAction(
            creator = this,
            joiningUsersDetail = joiningUsersDetail
        )
    }

    fun updateRoomTimer(): AbstractSelectorCombiner = object : AbstractSelectorCombiner() {
        override suspend fun execute(
            su: Selector<PartnerUiState>,
            ds: ActionContext<PartnerUiState, AppState>,
            kc: NotifyListener<GroupTalkEvent>
        ) {
            // Idle has no room, so nothing is dispatched. For any room state, the remaining
            // seconds are recomputed from the NTP clock on every call and dispatched as
            // UpdateLeftTime.
            when(val ps = su.select()) {
                is PartnerUiState.Idle -> return
                is PartnerUiState.RoomState -> {
                    ds.dispatch(
                        TalkAction.SessionAction.UpdateLeftTime(
                            calculateRemainingSeconds(ps.createdRoom.room)
                        )
                    )
                }
            }
        }
    }

    fun sendStoreGift(
        sentGift: GiftKey,
        receiver: CoreUserType.ID,
        storeGiftCategory: GroupTalkStoreGiftCategory,
        storeGift: GroupTalkStoreGift
    ): AbstractSelectorCombiner = GiftSendAction(
        key = sentGift,
        userId = receiver,
        category = storeGiftCategory,
        storeGift = storeGift
    )

    fun extendTalk(): AbstractSelectorCombiner = ExtendTalkAction(creator = this)

    fun onRemoteUserJoined(
        remoteUser: GroupTalkOngoingMemberSession.SessionState.Detail
    ): SelectorMerger = RemoteUserJoinedAction(remoteUser, this)

    fun fetchReceivedGifts(): AbstractSelectorCombiner = FetchReceivedGiftsAction(creator = this)

    fun terminate(
        reason: GroupTalkTerminationReason
    ): SelectorMerger = TerminateSelectorMerger(creator = this, reason = reason)

    fun startCall(
        meSessionId: GroupTalkOngoingMemberSession.SessionID
    ): SelectorMerger = StartCallExecutor(creator = this, sessionId = meSessionId)

    fun initialize(
        roomId: GroupTalkRoom.ID,
        source: GroupTalkLaunchSource,
        checkPermissions: Boolean,
        skipAnimation: Boolean
    ): SelectorMerger = InitializeOngoingAction(
        creator = this,
        roomId = roomId,
        launchSource = source,
        isLocalAudioEnabled = checkPermissions,
        isLocalVideoEnabled = skipAnimation
    )

    // Seconds left until the room expires, measured against the NTP clock
    fun calculateRemainingSeconds(
        room: GroupTalkRoom
    ): Long {
        // Taking now from the NTP clock keeps every member's countdown on the same time base,
        // whatever their device clock says.
        val now = ntpClockRepository.now().toLocalDateTime()
        // Duration.between is negative once expiredAt has passed, and getSeconds rounds down. For
        // example, now 10:00:00 and expiredAt 10:05:30 give 330, while an expiry half a second in
        // the past gives -1, not 0.
        return Duration.between(
            now,
            room.expiredAt
        ).seconds
    }

    fun emitRoomTimeEffects(
        room: GroupTalkRoom,
        kc: NotifyListener<GroupTalkEvent>
    ) {
        // Computed once, so the extend-talk and termination effects below both receive exactly the
        // same value.
        val remainingSeconds = calculateRemainingSeconds(room)

        // The listener receives these effects in this fixed order: Continue, then the extend-talk
        // dispatch, then the termination job, and Cancel last.
        kc.onNotify(GroupTalkEvent.GroupTalkAction.Continue)

        kc.onNotify(
            GroupTalkEvent.GroupTalkAction.DispatchExtendTalkAction(remainingSeconds)
        )
        kc.onNotify(
            GroupTalkEvent.GroupTalkAction.DispatchTerminationJob(remainingSeconds)
        )

        kc.onNotify(
            GroupTalkEvent.GroupTalkAction.Cancel
        )
    }

    fun emitSessionEffects(
        sessionID: GroupTalkOngoingMemberSession.SessionID,
        kc: NotifyListener<GroupTalkEvent>,
        roomId: GroupTalkRoom.ID
    ) {

        // The stream for the session is set up before continuation polling starts for the room, in
        // that order on every call.
        kc.onNotify(
            GroupTalkEvent.GroupTalkAction.SetupStream(sessionID)
        )

        kc.onNotify(
            GroupTalkEvent.GroupTalkAction.DispatchContinuationPolling(roomId)
        )
    }
}
