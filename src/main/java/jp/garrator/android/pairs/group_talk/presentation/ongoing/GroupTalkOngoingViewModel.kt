/*
 * Drives the ongoing group-talk call screen by merging engine events, the profile master and
 * partner gifts into one CallUiState stream, exposed as LiveData. Taps from the screen go either
 * to GroupTalkOngoingEngineHandler or become one-shot Event notifications sent through postNotify.
 * Click handlers read the latest uiState.value to decide what to log and which engine action to
 * send. While that value is still null, every state-dependent branch is skipped. Purchases and
 * partner-profile fetches run in the view-model coroutine scope, and their outcomes come back as
 * engine calls or toast events.
 */
package jp.garrator.android.pairs.group_talk.presentation.ongoing

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter.TapEventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkPartnerGift
import jp.garrator.android.pairs.group_talk.domain.usecase.GiftUseCase
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.payment.value.BillingException
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.Action2
import unnamed.AnalyticsLogHandler
import unnamed.AppAction
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.GroupTalkView as GroupTalkOngoingEngineHandler
import unnamed.Logger
import unnamed.ScreenObserver
import unnamed.PartnerDataSource
import unnamed.PartnerUiState
import unnamed.ProfileRepository
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.StringResources
import unnamed.TimeFormatter
import unnamed.ProfileMarker
import unnamed.UserNotice
import androidx.core.os.bundleOf
import unnamed.getViewModelCoroutineScope
import unnamed.toVisibility

/**
 * A local store whose screen state is CallUiState and whose one-shot actions are Event. It starts
 * from IdleState, and store errors are passed to handleError.
 */
class GroupTalkOngoingViewModel(
    application: Application,
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val billingHandler: BillingHandler,
    private val engineHandler: GroupTalkOngoingEngineHandler,
    private val analyticsLogHandler: AnalyticsLogHandler,
    private val partnerRepository: PartnerDataSource,
    private val giftUseCase: GiftUseCase,
    private val masterRepository: ProfileRepository,
) : AndroidLocalStore<GroupTalkOngoingViewModel.CallUiState, AppState, GroupTalkOngoingViewModel.Event>(
    application = application,
    initialState = CallUiState.IdleState,
    globalStore = appStore,
    errorHandler = ::handleError
), ScreenObserver {
    companion object {
        /**
         * Logs the exception and does nothing else, so a store error never reaches the screen.
         */
        private fun handleError(it: Exception) {
            Logger.d(it)
        }
    }

    /**
     * Every subtype fixes all of these view flags, so the view can bind the properties without
     * branching on the concrete type. Both visibility fields hold the View constants VISIBLE or
     * GONE.
     */
    sealed class CallUiState : ProfileMarker {
        abstract val isVideoEnabled: Boolean
        abstract val isAudioEnabled: Boolean
        abstract val isGiftButtonEnabled: Boolean
        abstract val showsEndButton: Boolean
        abstract val showsRemainingTime: Boolean
        abstract val shouldShowExtendTooltip: Boolean
        abstract val reactionButtonVisibility: Int
        abstract val timerVisibility: Int
        abstract val showsCallControls: Boolean
        abstract val reactionViewType: ReactionUiState

        /**
         * Groups the states that carry a room; onVideoClick and onMicClick use that room's id as
         * the analytics roomId.
         */
        sealed class ActiveCallState: CallUiState() {
            abstract val room: GroupTalkRoom

            /**
             * The state while joining, before media is live: local audio and video are reported
             * off, only the end button is shown, the timer is visible and the reaction panel is
             * idle.
             */
            data class Joining(
                override val room: GroupTalkRoom,
                val currentLeftTimeSec: Long,
            ) : ActiveCallState() {
                override val isVideoEnabled = false
                override val isAudioEnabled = false
                override val isGiftButtonEnabled = false
                override val showsEndButton = true
                override val showsRemainingTime = false
                override val shouldShowExtendTooltip = false
                override val reactionButtonVisibility = View.VISIBLE
                override val timerVisibility = View.VISIBLE
                override val showsCallControls = false
                override val reactionViewType: ReactionUiState = ReactionUiState.Shown.Idle
            }

            /**
             * The live-call state; its flags come from the member list rather than being fixed.
             */
            data class Calling(
                override val room: GroupTalkRoom,
                override val shouldShowExtendTooltip: Boolean,
                val membersInfo: List<GroupTalkOngoingMemberSession.Ideal>,
                val currentLeftTimeSec: Long,
                override val reactionViewType: ReactionUiState.Shown.Calling
            ) : ActiveCallState() {
                /**
                 * first() throws NoSuchElementException when membersInfo holds no MeInfo, so a
                 * Calling state can only be built when the local member is in the list.
                 */
                val me: GroupTalkOngoingMemberSession.Ideal.MeInfo =
                    membersInfo
                        .filterIsInstance<GroupTalkOngoingMemberSession.Ideal.MeInfo>()
                        .first()
                /**
                 * Only DetailInfo entries are kept here. uiState turns every SummaryInfo into a
                 * DetailInfo before building Calling, so those partners are included too.
                 */
                val partners: List<GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo> =
                    membersInfo
                        .filterIsInstance<GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo>()
                /**
                 * Counts every entry, including the local member; for example, me plus three
                 * partners gives 4.
                 */
                val memberCount: Int = membersInfo.size
                /**
                 * The reaction button is hidden once the panel reports that every reaction is
                 * already shown.
                 */
                override val reactionButtonVisibility =
                    if (reactionViewType.isShowingAllReaction.not()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                override val timerVisibility = View.GONE
                /**
                 * The audio and video flags mirror the local member's session; the tap handlers
                 * negate them to log the toggled value.
                 */
                override val isAudioEnabled = me.isAudioEnabled
                override val isVideoEnabled = me.isVideoEnabled
                override val isGiftButtonEnabled = true
                override val showsEndButton = true
                override val showsRemainingTime = true
                override val showsCallControls = true
            }

            /**
             * Keeps the room after the call ends, so handlers can still read its id. Controls and
             * the reaction button are hidden, the timer stays visible and the reaction panel is
             * Ended.
             */
            data class Terminated(
                override val room: GroupTalkRoom
            ) : ActiveCallState() {
                override val isVideoEnabled = false
                override val isAudioEnabled = false
                override val isGiftButtonEnabled = false
                override val showsEndButton = false
                override val showsRemainingTime = false
                override val shouldShowExtendTooltip = false
                override val reactionButtonVisibility = View.GONE
                override val showsCallControls = false
                override val timerVisibility = View.VISIBLE
                override val reactionViewType: ReactionUiState = ReactionUiState.Shown.Ended
            }
        }

        /**
         * Both the initial store state and the mapping of PartnerUiState.Idle; the reaction panel
         * is hidden here.
         */
        object IdleState : CallUiState() {
            override val isVideoEnabled: Boolean = false
            override val isAudioEnabled: Boolean = false
            override val isGiftButtonEnabled: Boolean = false
            override val showsEndButton: Boolean = false
            override val showsRemainingTime: Boolean = false
            override val shouldShowExtendTooltip = false
            override val reactionButtonVisibility = View.VISIBLE
            override val timerVisibility = View.GONE
            override val showsCallControls = false
            override val reactionViewType: ReactionUiState = ReactionUiState.Hidden
        }

        /**
         * Any positive number of seconds is formatted as a clock by TimeFormatter. Zero or a
         * negative value, for example after a countdown passes its end, falls back to the
         * empty-time string.
         */
        private fun formatLeftTime(context: Context, leftSec: Long): String {
            return if (leftSec > 0) {
                TimeFormatter.formatSecondsAsClock(leftSec)
            } else {
                context.getString(StringResources.group_talk_left_time_empty)
            }
        }

        /**
         * Idle and Terminated always show the empty-time text, while Joining and Calling show
         * their remaining seconds through formatLeftTime.
         */
        fun statusText(context: Context): String =
            when (this) {
                is IdleState -> {
                    context.getString(StringResources.group_talk_left_time_empty)
                }
                is ActiveCallState.Joining -> {
                    formatLeftTime(context, currentLeftTimeSec)
                }
                is ActiveCallState.Calling -> {
                    formatLeftTime(context, currentLeftTimeSec)
                }
                is ActiveCallState.Terminated -> context.getString(StringResources.group_talk_left_time_empty)
            }
    }

    /**
     * One-shot commands for the screen, sent with postNotify. They are kept apart from uiState, so
     * they are not replayed as part of the persistent state.
     */
    sealed class Event : Action2 {
        data class ShowToast(
            val toast: UserNotice,
        ): Event()
        object ShowCallJoining: Event()
        object ShowCallIdle: Event()
        data class ShowPartnerBottomSheet(
            val uiState: GroupTalkOngoingPartnerBottomSheetUiState,
        ): Event()
        data class ShowGiftSelection(
            val partnerId: CoreUserType.ID,
        ): Event()
        data class ShowPartnerGifts(
            val partnerId: CoreUserType.ID,
        ): Event()
        data class ShowViolation(
            val id: CoreUserType.ID,
        ): Event()

        /**
         * The bundle holds the partner id under "partnerId", which openUserProfileFromBundle reads
         * back after confirmation.
         */
        data class ShowBanConfirmation(
            val nickname: String,
            val bundle: Bundle
        ): Event()
    }

    /**
     * combine emits only after all three flows have emitted at least once, and then again on every
     * later emission from any of them. The first distinctUntilChanged drops repeated input
     * triples. The second drops new inputs that map to an equal state. asLiveData collects the
     * flow only while the LiveData is observed.
     */
    val uiState: LiveData<CallUiState> = combine(
        engineHandler.events,
        masterRepository.profileMasterFlow,
        giftUseCase.observePartnerGifts()
    ) { partnerState, profileMaster, partnerGifts ->
        Triple(partnerState, profileMaster, partnerGifts)
    }.distinctUntilChanged()
        .map { (partnerState, profileTemplate, partnerGifts) ->
            when (partnerState) {
                is PartnerUiState.Idle -> {
                    // Idle engine output always maps to the single IdleState object.
                    CallUiState.IdleState
                }
                is PartnerUiState.RoomState -> {
                    when (partnerState) {
                        is PartnerUiState.RoomState.Joining -> {
                            // Joining carries only the room and the seconds left; members and
                            // reactions are not read yet.
                            CallUiState.ActiveCallState.Joining(
                                room = partnerState.createdRoom.room,
                                currentLeftTimeSec = partnerState.currentLeftTimeSec
                            )
                        }
                        is PartnerUiState.RoomState.Ongoing -> {
                            // Builds the live state from the engine's active-talk data. Reaction
                            // details are copied into ReactionUiState.Shown.Calling, and the
                            // send-reaction control is visible only when reactions exist and
                            // waiting-list application is not possible. For example, with an empty
                            // reaction list the control is hidden whatever the waiting-list flag
                            // is.
                            CallUiState.ActiveCallState.Calling(
                                room = partnerState.createdRoom.room,
                                shouldShowExtendTooltip = partnerState.shouldShowExtendToolTip,
                                currentLeftTimeSec = partnerState.currentLeftTimeSec,
                                membersInfo = partnerState.membersInfo.map { member ->
                                    if (member !is GroupTalkOngoingMemberSession.Ideal.Partner.SummaryInfo) {
                                        // Members that are not SummaryInfo, such as the local
                                        // member or partners that already hold details, pass
                                        // through unchanged.
                                        return@map member
                                    }
                                    // Adds the residence state from the profile master and this
                                    // partner's gift, looked up by member id. The gift defaults to
                                    // GroupTalkPartnerGift.None when the map has no entry for that
                                    // id.
                                    member.toDetailInfo(
                                        profileTemplate.residenceState,
                                        partnerGifts.getOrDefault(member.id, GroupTalkPartnerGift.None)
                                    )
                                },
                                reactionViewType = ReactionUiState.Shown.Calling(
                                    isShowingFavoriteReaction = partnerState.isShowingFavoriteReaction,
                                    isShowingAllReaction = partnerState.isShowingAllReaction,
                                    reactionInfo = partnerState.reactionInfo,
                                    reactionButtonVisibility = partnerState.reactionInfo.reactions.isNotEmpty().toVisibility(),
                                    animationReactions = partnerState.animationReactions,
                                    shouldShowReactionTapTooltip = partnerState.shouldShowReactionTapTooltip,
                                    shouldShowReactionChangeTooltip = partnerState.shouldShowReactionChangeTooltip,
                                ),

                            )
                        }
                        is PartnerUiState.RoomState.Terminated -> {
                            // Terminated needs only the room; members and reactions are dropped.
                            CallUiState.ActiveCallState.Terminated(room = partnerState.createdRoom.room)
                        }
                    }
                }
            }
        }
        .distinctUntilChanged()
        .asLiveData()

    /**
     * The reaction animation has played: the played reactions are removed (ClearReactions).
     */
    fun onDismiss() {
        engineHandler.closeGiftStore()
    }
    fun onStart() = engineHandler.notifyTalk()
    fun dismissKeyboard() = engineHandler.invite()
    override fun onDisposed() = engineHandler.dispatchIdleAction()
    fun onBackPressed() = engineHandler.leave()
    /**
     * Chooses which event to send from whether the engine reports pending items at the moment of
     * the tap.
     */
    fun onCallClick() {
        if (engineHandler.hasPendingItems()) {
            postNotify(Event.ShowCallJoining)
        } else {
            postNotify(Event.ShowCallIdle)
        }
    }
    fun clearState() = engineHandler.exchangePairsPointForGroupTalk()
    /**
     * Wraps the partner's raw id in CoreUserType.ID. The violation and report flags come from the
     * member record, and the pending-items flag is read from the engine when the sheet is opened,
     * not when the state was built.
     */
    fun showPartnerBottomSheet(partner: GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo) {
        val partnerState = GroupTalkOngoingPartnerBottomSheetUiState.Partner(
            id = CoreUserType.ID(partner.id),
            iconUrl = partner.avatarUrl,
            name = partner.name,
        )
        val state = GroupTalkOngoingPartnerBottomSheetUiState(
            partner = partnerState,
            canSendGift = partner.member.supportsGifts,
            canAccessProfile = partner.member.canAccessProfile,
            canBan = engineHandler.hasPendingItems(),
        )

        postNotify(Event.ShowPartnerBottomSheet(state))
    }
    fun showPartnerGifts(partnerId: CoreUserType.ID) {
        postNotify(Event.ShowPartnerGifts(partnerId))
    }
    fun showGuide() = engineHandler.showGuide()
    // The favourites' bar's "show all": the full grid of reactions, opened or closed.
    fun onFavoriteReactionOpen() = engineHandler.toggleAllReactions()
    /**
     * Analytics are logged only in the Calling state, and only when the reaction is free or paid
     * reactions are usable. The reaction is sent to the engine in every case, including Idle,
     * Terminated and a null state.
     */
    fun onReactionClick(reaction: GroupTalkReaction) {
        val currentState = uiState.value
        if (
            currentState is CallUiState.ActiveCallState.Calling
            && currentState.reactionViewType.let {
                reaction.isFree || it.reactionInfo.canUsePaidReaction
            }
        ) {
            analyticsLogHandler.handleEvent(
                TapEventParameter.GroupTalkReaction(
                    timestamp = System.currentTimeMillis(),
                    talkId = currentState.room.id.value,
                    reactionId = reaction.id.value
                )
            )
        }
        // Unit-returning call; the return only ends the method after the engine call.
        return engineHandler.showReactionByMyself(reaction)
    }
    fun onStartCall() = engineHandler.dismissReactionTapTooltip()
    // The reaction-change tooltip's tap: that tooltip is dismissed (DismissReactionChangeTooltipVisibilityAction).
    fun onFavoriteReactionEditEnd() = engineHandler.dismissReactionChangeTooltip()
    /**
     * An unavailable gift target shows the retry toast instead of opening the selection screen.
     */
    fun onGiftClick(partnerId: CoreUserType.ID, isAvailable: Boolean) {
        if (isAvailable) {
            postNotify(Event.ShowGiftSelection(partnerId))
        } else {
            postNotify(Event.ShowToast(UserNotice.RetryMessage))
        }
    }
    // The gift button: the gift store for the talk's host (the host's own: the first member), as a member's sheet opens it.
    fun onGiftButtonClick() {
        val partners = (uiState.value as? CallUiState.ActiveCallState.Calling)?.partners ?: return
        val partner = partners.firstOrNull { it.isHost } ?: partners.firstOrNull() ?: return
        onGiftClick(CoreUserType.ID(partner.id), partner.member.supportsGifts)
    }
    fun closeStore() {
        engineHandler.openGiftStore()
    }
    fun hideError() = engineHandler.invite()
    // A ticket used on the consume sheet extends the talk.
    fun scrollToBottom() = engineHandler.extendTalk()
    // The extend button: the ticket check, whose sheet extends the talk (PrepareForExtendTalkAction).
    fun onExtendButtonClick() = engineHandler.pauseTalk()
    /**
     * Logs the value the tap is meant to switch to as the negation of the current flag; for
     * example, video on gives enabled=false. The engine call after the log runs in every state,
     * not only in active ones.
     */
    fun onVideoClick() {
        val currentState = uiState.value
        if (currentState is CallUiState.ActiveCallState) {
            analyticsLogHandler.handleEvent(
                TapEventParameter.GroupTalkMediaControlButton(
                    timestamp = System.currentTimeMillis(),
                    screenType = TapEventParameter.GroupTalkMediaControlButton.ScreenType.Ongoing,
                    mediaType = TapEventParameter.GroupTalkMediaControlButton.MediaType.Video,
                    talkId = currentState.room.id.value,
                    turnedOn = currentState.isVideoEnabled.not()
                )
            )
        }
        engineHandler.toggleVideo()
    }
    /**
     * Does nothing unless the state is Calling. It sends Pause when the local video is on and
     * Reset otherwise.
     */
    fun onPauseClick() {
        val currentState = uiState.value ?: return
        if (currentState is CallUiState.ActiveCallState.Calling) {
            if (currentState.me.isVideoEnabled) {
                engineHandler.postEvent(GroupTalkEvent.GroupTalkAction.Pause)
            } else {
                engineHandler.postEvent(GroupTalkEvent.GroupTalkAction.Reset)
            }
        }
    }

    /**
     * first throws NoSuchElementException when no DetailInfo partner has this member id. The
     * action is keyed by the partner's sessionId, and which of the two actions is sent follows
     * that partner's isVideoEnabled flag.
     */
    fun onRemoteVideoClick(id: GroupTalkMember.ID) {
        val currentState = uiState.value ?: return
        if (currentState is CallUiState.ActiveCallState.Calling) {
            val partner = currentState.partners.first { it.member.id == id}
            if (partner.isVideoEnabled) {
                engineHandler.postEvent(GroupTalkEvent.GroupTalkAction.EnableRemoteVideo(partner.sessionId))
            } else {
                engineHandler.postEvent(GroupTalkEvent.GroupTalkAction.DisableRemoteVideo(partner.sessionId))
            }
        }
    }

    /**
     * Same lookup rule as onRemoteVideoClick: a missing id throws, and only the Calling state
     * acts.
     */
    fun onRemoteVideoQualityLowClick(id: GroupTalkMember.ID) {
        val currentState = uiState.value ?: return
        if (currentState is CallUiState.ActiveCallState.Calling) {
            val partner = currentState.partners.first { it.member.id == id}
            engineHandler.postEvent(GroupTalkEvent.GroupTalkAction.SetRemoteVideoQualityLow(partner.sessionId))
        }
    }
    /**
     * Sends Reset without checking the current state.
     */
    fun onResetClick() {
        engineHandler.postEvent(GroupTalkEvent.GroupTalkAction.Reset)
    }

    /**
     * Always sends DisableRemoteVideo for the matched partner, whatever their video flag is; an
     * unknown id throws as above.
     */
    fun onDisableRemoteVideoClick(id: GroupTalkMember.ID) {
        val currentState = uiState.value ?: return
        if (currentState is CallUiState.ActiveCallState.Calling) {
            val partner = currentState.partners.first { it.member.id == id}
            engineHandler.postEvent(GroupTalkEvent.GroupTalkAction.DisableRemoteVideo(partner.sessionId))
        }

    }

    /**
     * The partner id is passed through unchanged to the violation screen.
     */
    fun onViolationClick(partnerId: CoreUserType.ID) {
        postNotify(
            Event.ShowViolation(
                id = partnerId
            )
        )
    }

    /**
     * Forwards both ids to the engine unchanged, in the same order.
     */
    fun updateResourceIcons(
        removeId: Resource.ID,
        addId: Resource.ID
    ) {
        engineHandler.updateFavoriteReaction(
            removeId = removeId,
            addId = addId
        )
    }

    /**
     * Runs the billing flow in the view-model scope. On success, the product id picks the
     * follow-up engine call. On failure, the error is logged and a default toast is shown, unless
     * the user cancelled.
     */
    override fun onPurchasePoint(
        activity: FragmentActivity,
        target: PurchaseTarget
    ) {
        getViewModelCoroutineScope(this).launch {
            val result = billingHandler.launchBillingFlow(
                activity = activity,
                purchaseTarget = target
            )
            if (result.isSuccess) {
                // Only these two product ids are expected here. Any other successful purchase
                // throws IllegalStateException inside the launched coroutine, so no follow-up call
                // runs.
                when (target.productId) {
                    "point1.v2" -> {
                        engineHandler.exchangePairsPointForGroupTalk()
                    }
                    "point3.v2" -> {
                        engineHandler.dispatchIdleAction()
                    }
                    else -> {
                        throw IllegalStateException("target $target should not be purchased here")
                    }
                }
            }
            // exceptionOrNull is null on success, so this block runs only for failed results.
            result.exceptionOrNull()?.run {
                // A failure that is not a BillingException is always reported, while a
                // BillingException is reported only when it was not a user cancellation.
                if (this !is BillingException || this.isUserCanceled.not()) {
                    Logger.d(this)
                    postNotify(Event.ShowToast(UserNotice.DefaultMessage))
                }
            }
        }
    }

    /**
     * Invite goes straight to the engine, without any purchase.
     */
    override fun onResumed() = engineHandler.exchangePairsPointForGroupTalk()

    fun onResume() {
        engineHandler.reloadRoom()
    }
    /**
     * Passes the screen's start and destroy on to onStart and onDestroy (onResume uses a reaction ticket: the
     * consume sheet's alone).
     */
    fun observeLifecycle(lifecycle: Lifecycle) =
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) = this@GroupTalkOngoingViewModel.onStart()
            override fun onDestroy(owner: LifecycleOwner) = this@GroupTalkOngoingViewModel.onDestroy()
        })
    /**
     * When the profile is viewable, the partner detail opens only after the content fetch
     * succeeds, using the user id from the response. A failed fetch produces no visible result
     * because only onSuccess is handled.
     */
    fun onAccessProfileClicked(partnerId: CoreUserType.ID, isAvailableToSeeProfile: Boolean) {
        if (isAvailableToSeeProfile) {
            getViewModelCoroutineScope(this).launch {
                // fetch partner content data.
                // if success, open the partner detail screen
                partnerRepository.fetchPartnerContent(
                    userId = partnerId
                ).onSuccess { result ->
                    result.detailPartner.let { partner ->
                        engineHandler.postEvent(
                            GroupTalkEvent.GroupTalkEffect.OpenPartnerDetail(
                                partner = partner
                            )
                        )
                    }
                }
            }
        } else {
            // The message is resolved from the application context, and the toast goes through the
            // engine as an effect rather than as an Event.
            getApplication<Application>()
                .getString(StringResources.group_talk_profile_unavailable)
                .let { message ->
                    engineHandler.postEvent(
                        GroupTalkEvent.GroupTalkEffect.ShowToast(
                            message = message
                        )
                    )
                }
        }
    }
    /**
     * Forwards the destroy callback to the engine.
     */
    fun onDestroy() = engineHandler.terminateOnDestroy()
    /**
     * Logs a Mic tap with the negated audio flag, for example enabled=true when audio is currently
     * off. clearReactions then runs in every state.
     */
    fun onMicClick() {
        val currentState = uiState.value
        if (currentState is CallUiState.ActiveCallState) {
            analyticsLogHandler.handleEvent(
                TapEventParameter.GroupTalkMediaControlButton(
                    timestamp = System.currentTimeMillis(),
                    screenType = TapEventParameter.GroupTalkMediaControlButton.ScreenType.Ongoing,
                    mediaType = TapEventParameter.GroupTalkMediaControlButton.MediaType.Mic,
                    talkId = currentState.room.id.value,
                    turnedOn = currentState.isAudioEnabled.not()
                )
            )
        }
        engineHandler.toggleAudio()
    }

    /**
     * Stores the partner id's value under "partnerId" so the confirmation can pass it back through
     * openUserProfileFromBundle.
     */
    fun showBanConfirmation(partnerId: CoreUserType.ID, nickname: String) {
        postNotify(Event.ShowBanConfirmation(
            nickname = nickname,
            bundle = bundleOf("partnerId" to partnerId.value)
        ))
    }

    /**
     * Reads the key written by showBanConfirmation and wraps it back into CoreUserType.ID. When
     * getString yields null, no profile is opened.
     */
    fun openUserProfileFromBundle(bundle: Bundle) {
        bundle.getString("partnerId")?.let { partnerId ->
            engineHandler.banUser(partnerId.let { CoreUserType.ID(it) })
        }
    }

}
