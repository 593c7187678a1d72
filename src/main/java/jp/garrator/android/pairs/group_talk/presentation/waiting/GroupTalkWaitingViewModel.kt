/*
 * Turns the group-talk session state into screen states for a waiting room and forwards the user's
 * actions to the navigator handler. stateLiveData combines a feature flag, the handler's
 * GroupTalkState and the current user, then maps each combination to one ViewState subclass and
 * exposes it as LiveData. The click handlers read the latest value of that LiveData to build
 * analytics events or to decide whether a join needs a point check. One-shot events such as toasts
 * or reloads travel separately through effectFlow. The screen must call observeLifecycle so that
 * billing and the start, stop and resume callbacks are tied to its Lifecycle.
 */
package jp.garrator.android.pairs.group_talk.presentation.waiting

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlag
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter.TapEventParameter.GroupTalkMediaControlButton
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.payment.observeLifecycle
import jp.garrator.android.pairs.payment.value.BillingException

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import unnamed.ApplicationViewModel
import unnamed.EventController
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.LifecycleCallbacks
import unnamed.LifecycleHolder
import unnamed.Logger
import unnamed.MeRepository
import unnamed.WaitingEngineHandler as Navigator
import unnamed.PartnerDataSource
import unnamed.ScreenObserver
import unnamed.StringResources
import unnamed.TimeFormatter
import unnamed.UserNotice

/**
 * Most actions go straight to handler. Only purchases go through billingHandler, only media
 * toggles are logged through analyticsLogHandler, and only member taps use partnerRepository.
 * meRepository and featureFlagRepository are used only to build stateLiveData.
 */
class GroupTalkWaitingViewModel(
    application: Application,
    meRepository: MeRepository,
    private val handler: Navigator,
    private val billingHandler: BillingHandler,
    private val analyticsLogHandler: EventController,
    private val partnerRepository: PartnerDataSource,
    featureFlagRepository: FeatureFlagRepository,
) :
    ApplicationViewModel(application), LifecycleCallbacks, ScreenObserver {

    /**
     * Immutable snapshot of everything the waiting screen draws. Visibility fields hold
     * View.VISIBLE or View.GONE, and the Res and descriptionText fields hold string resource ids.
     * Each subclass fixes most flags as constants, so only the constructor arguments vary between
     * two states of the same kind.
     */
    sealed class ViewState {
        abstract val roomName: String
        abstract val scheduledAt: LocalDateTime?
        abstract val descriptionText: Int
        abstract val isVideoEnabled: Boolean
        abstract val isCameraAvailable: Boolean
        abstract val isVideoButtonChecked: Boolean
        abstract val isAudioEnabled: Boolean
        abstract val isAudioButtonChecked: Boolean
        abstract val isLeaveEnabled: Boolean
        abstract val isReactionEnabled: Boolean
        abstract val isStartEnabled: Boolean
        abstract val reactionViewType: ReactionsState
        abstract val timeLimitVisibility: Int
        abstract val partnersInfo: List<GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo>
        abstract val meIcon: String
        abstract val meIconVisibility: Int
        abstract val hostControlVisibility: Int
        abstract val startButtonTextRes: Int
        abstract val startButtonVisibility: Int
        abstract val freeStartVisibility: Int
        abstract val freeStartCount: Int
        abstract val leftTimeVisibility: Int
        abstract val scheduleVisibility: Int
        abstract val scheduleTextRes: Int
        abstract val recordingVisibility: Int

        // The waiting screen reads these under its own names (which control shows which flag is a
        // guess: no file shows it).
        val isPartnerListVisible: Boolean get() = isStartEnabled
        val isSingleHostLimitationShown: Boolean get() = isReactionEnabled
        val reactionVisibility: Int get() = meIconVisibility
        val isVideoChecked: Boolean get() = isVideoButtonChecked
        val isAudioChecked: Boolean get() = isAudioButtonChecked
        val meIconUrl: String get() = meIcon
        val descriptionRes: Int get() = descriptionText
        val reactionsState: ReactionsState get() = reactionViewType

        /**
         * State used before any room session exists. Every control is disabled and only meIcon
         * varies. Two Initial values with the same icon are therefore equal, which lets the
         * trailing distinctUntilChanged drop the repeat.
         */
        data class Initial(
            override val meIcon: String,
        ) : ViewState() {
            override val recordingVisibility: Int = View.VISIBLE
            val videoVisibility: Int = View.GONE
            override val meIconVisibility: Int = View.VISIBLE
            override val startButtonVisibility: Int = View.GONE
            override val scheduleVisibility: Int = View.GONE
            override val timeLimitVisibility: Int = View.GONE
            override val freeStartVisibility: Int = View.GONE
            override val isStartEnabled: Boolean = false
            override val isCameraAvailable: Boolean = false
            override val isVideoEnabled: Boolean = false
            override val isVideoButtonChecked: Boolean = false
            override val isAudioEnabled: Boolean = false
            override val isAudioButtonChecked: Boolean = false
            override val isLeaveEnabled: Boolean = false
            override val isReactionEnabled: Boolean = false
            override val roomName: String = ""
            /**
             * Typed Nothing?, so formatScheduledAt always yields null for this state.
             */
            override val scheduledAt: Nothing? = null
            override val descriptionText: Int = StringResources.descriptionInitial
            override val scheduleTextRes: Int = descriptionText
            override val startButtonTextRes: Int = scheduleTextRes
            override val partnersInfo: List<GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo> =
                emptyList()
            override val reactionViewType: ReactionsState.Hidden = ReactionsState.Hidden
            override val leftTimeVisibility: Int = View.VISIBLE
            override val hostControlVisibility: Int = View.VISIBLE
            override val freeStartCount: Int = 0
        }

        /**
         * Common parent of the in-room states. It carries the room id and the remaining seconds
         * that the media-button analytics and getStatusText read. The Initial state has neither
         * value, so those paths skip it.
         */
        sealed class Active : ViewState() {
            abstract val currentLeftTimeSec: Long
            abstract val roomId: GroupTalkRoom.ID

            /**
             * State after the user has entered the room. Media, leave and reaction controls are
             * enabled, and the reaction panel's flags decide what else is hidden.
             */
            data class Joined(
                override val isVideoButtonChecked: Boolean,
                override val isAudioButtonChecked: Boolean,
                override val meIcon: String,
                override val roomId: GroupTalkRoom.ID,
                override val roomName: String,
                override val partnersInfo: List<GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo>,
                override val startButtonVisibility: Int,
                override val descriptionText: Int,
                override val scheduleVisibility: Int,
                override val timeLimitVisibility: Int,
                override val scheduledAt: LocalDateTime,
                val isMeHost: Boolean,
                override val reactionViewType: ReactionsState.Shown.Calling,
                override val freeStartCount: Int,
                override val currentLeftTimeSec: Long,
                private val singleHostLimitationEnabled: Boolean,
            ) : Active() {
                override val recordingVisibility: Int = View.GONE
                /**
                 * videoVisibility and meIconVisibility are always opposite. With video checked,
                 * the own video shows and the icon hides; otherwise the icon shows.
                 */
                val videoVisibility: Int =
                    if (isVideoButtonChecked) View.VISIBLE else View.GONE
                override val meIconVisibility: Int =
                    if (isVideoButtonChecked) View.GONE else View.VISIBLE
                /**
                 * For example, a host with 2 free starts whose reaction panel does not hide host
                 * controls sees the free-start badge. A guest, or a host with 0 free starts, does
                 * not.
                 */
                override val freeStartVisibility: Int =
                    if (isMeHost && freeStartCount > 0 && !reactionViewType.hidesHostControls)
                        View.VISIBLE else View.GONE

                // With the single host limitation, a host can only start once a partner has joined
                override val isStartEnabled: Boolean =
                    !singleHostLimitationEnabled || !isMeHost || partnersInfo.isNotEmpty()
                override val isCameraAvailable: Boolean = true
                override val isVideoEnabled: Boolean = true
                override val isAudioEnabled: Boolean = true
                override val isLeaveEnabled: Boolean = true
                override val isReactionEnabled: Boolean = true
                /**
                 * The resolve helpers are members of ViewState, so each subclass can call them
                 * inside its own property initializers.
                 */
                override val scheduleTextRes: Int = resolveScheduleTextRes(isMeHost)
                override val startButtonTextRes: Int = resolveStartButtonTextRes(isMeHost)
                /**
                 * The Calling reaction state decides whether the remaining time and host controls
                 * give way to the reaction UI.
                 */
                override val leftTimeVisibility: Int =
                    if (reactionViewType.hidesLeftTime) View.GONE else View.VISIBLE
                override val hostControlVisibility: Int =
                    if (!reactionViewType.hidesHostControls) View.VISIBLE else View.GONE
            }

            /**
             * Transitional state while entry into the room is in progress. Camera availability is
             * the only capability already true. Media, leave, start and reaction controls stay
             * disabled, and the partner list is always empty.
             */
            data class Joining(
                override val meIcon: String,
                override val roomId: GroupTalkRoom.ID,
                override val roomName: String,
                override val descriptionText: Int,
                override val scheduledAt: LocalDateTime,
                val isMeHost: Boolean,
                override val freeStartCount: Int,
                override val currentLeftTimeSec: Long,
            ) : Active() {
                /**
                 * The recording indicator shows here and in Initial, but not in Joined or
                 * Prepared.
                 */
                override val recordingVisibility: Int = View.VISIBLE
                val videoVisibility: Int = View.GONE
                override val meIconVisibility: Int = View.VISIBLE
                override val startButtonVisibility: Int = View.GONE
                override val scheduleVisibility: Int = View.VISIBLE
                override val timeLimitVisibility: Int = View.GONE
                override val freeStartVisibility: Int = View.GONE
                override val isStartEnabled: Boolean = false
                override val isCameraAvailable: Boolean = true
                override val isVideoEnabled: Boolean = false
                override val isVideoButtonChecked: Boolean = false
                override val isAudioEnabled: Boolean = false
                override val isAudioButtonChecked: Boolean = false
                override val isLeaveEnabled: Boolean = false
                override val isReactionEnabled: Boolean = false
                override val scheduleTextRes: Int = resolveScheduleTextRes(isMeHost)
                override val startButtonTextRes: Int = resolveStartButtonTextRes(isMeHost)
                override val partnersInfo: List<GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo> =
                    emptyList()
                override val leftTimeVisibility: Int = View.VISIBLE
                override val hostControlVisibility: Int = View.VISIBLE
                override val reactionViewType: ReactionsState.Shown.Idle = ReactionsState.Shown.Idle
            }

            /**
             * State for a room that is ready but not entered. The start button is visible yet
             * disabled, scheduledAt is always null, and the left-time and host-control areas stay
             * hidden.
             */
            data class Prepared(
                override val isVideoButtonChecked: Boolean,
                override val isAudioButtonChecked: Boolean,
                override val meIcon: String,
                override val roomId: GroupTalkRoom.ID,
                override val roomName: String,
                override val descriptionText: Int,
                val isMeHost: Boolean,
                override val freeStartCount: Int,
                override val currentLeftTimeSec: Long,
            ) : Active() {
                override val recordingVisibility: Int = View.GONE
                val videoVisibility: Int =
                    if (isVideoButtonChecked) View.VISIBLE else View.GONE
                override val meIconVisibility: Int =
                    if (isVideoButtonChecked) View.GONE else View.VISIBLE
                override val startButtonVisibility: Int = View.VISIBLE
                override val scheduleVisibility: Int = View.GONE
                override val timeLimitVisibility: Int = View.VISIBLE
                /**
                 * Unlike Joined, this check does not consult the reaction state, because
                 * reactionViewType is fixed to Inactive here.
                 */
                override val freeStartVisibility: Int =
                    if (!isMeHost || freeStartCount <= 0) View.GONE
                    else View.VISIBLE
                override val isStartEnabled: Boolean = false
                override val isCameraAvailable: Boolean = false
                override val isVideoEnabled: Boolean = false
                override val isAudioEnabled: Boolean = false
                override val isLeaveEnabled: Boolean = false
                override val isReactionEnabled: Boolean = false
                override val scheduledAt: Nothing? = null
                override val scheduleTextRes: Int = resolveScheduleTextRes(isMeHost)
                override val startButtonTextRes: Int = resolveStartButtonTextRes(isMeHost)
                override val partnersInfo: List<GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo> =
                    emptyList()
                override val reactionViewType: ReactionsState.Shown.Inactive = ReactionsState.Shown.Inactive
                override val leftTimeVisibility: Int = View.GONE
                override val hostControlVisibility: Int = View.GONE
            }
        }

        /**
         * Picks the start-button label from the user's role alone: the host text or the guest
         * text.
         */
        fun resolveStartButtonTextRes(isMeHost: Boolean) =
            if (isMeHost) StringResources.startButtonHost else StringResources.startButtonGuest

        /**
         * Joining and Joined show the remaining time formatted by TimeFormatter, but only while it
         * is positive. At 0 or below, and in every other state, the status falls back to the
         * waiting text.
         */
        fun getStatusText(context: Context): String {
            return when (this) {
                is Initial -> context.getString(StringResources.statusWaiting)
                is Active -> when (this) {
                    is Active.Joining, is Active.Joined -> {
                        if (currentLeftTimeSec > 0) {
                            TimeFormatter.formatSecondsAsClock(currentLeftTimeSec)
                        } else {
                            context.getString(StringResources.statusWaiting)
                        }
                    }

                    is Active.Prepared -> context.getString(StringResources.statusWaiting)
                }
            }
        }

        /**
         * Formats scheduledAt with a pattern read from resources and the locale from
         * LocaleProvider. It returns null when there is no time, which is always the case for
         * Initial and Prepared.
         */
        fun formatScheduledAt(context: Context): String? {
            scheduledAt?.let {
                val timePattern = context.getString(StringResources.scheduledTimeFormat)
                return it.format(DateTimeFormatter.ofPattern(timePattern, context.resources.configuration.locales[0]))
            }
            return null
        }

        /**
         * Picks the schedule label from the user's role alone, like the start-button helper.
         */
        fun resolveScheduleTextRes(isMeHost: Boolean) =
            if (isMeHost) StringResources.scheduleHost else StringResources.scheduleGuest

        /**
         * Chooses the description text for any state. A host gets the waiting-for-partner text
         * only when no partner has joined and the single-host limitation is on. A guest's text
         * depends only on canJoin. Example: Prepared passes (isMeHost, true, false, true), so a
         * host gets descriptionHost and a guest gets descriptionGuestCanJoin.
         */
        companion object ButtonLabelProvider {
            fun resolveButtonLabelRes(
                isMeHost: Boolean,
                isPartnerJoined: Boolean,
                isSingleHostLimited: Boolean,
                canJoin: Boolean,
            ) =
                if (isMeHost) {
                    if (!isPartnerJoined && isSingleHostLimited) StringResources.descriptionHostWaitingPartner
                    else StringResources.descriptionHost
                } else {
                    if (canJoin) StringResources.descriptionGuestCanJoin
                    else StringResources.descriptionGuestWaiting
                }
        }

    }

    /**
     * One-shot events the screen acts on once. They are never kept in stateLiveData, so they are
     * not replayed when the LiveData gets a new observer.
     */
    sealed class ViewEffect {
        object ReloadEffect : ViewEffect()
        object ShowPointShortageEffect : ViewEffect()
        data class ShowToast(val toast: UserNotice) : ViewEffect()
        /** Work that the screen runs on itself, in a later main-thread message. */
        data class ExecuteCommand(val command: Command) : ViewEffect()
        object ShowEndDialog : ViewEffect()
        object ShowLeaveDialog : ViewEffect()
    }

    fun interface Command {
        fun execute(activity: Activity)
    }

    /**
     * Created with default settings, so it has no replay and no buffer. An effect emitted while
     * nothing collects is dropped, and emit suspends until active collectors have received the
     * value.
     */
    val effectFlow = MutableSharedFlow<ViewEffect>()

    /**
     * Launching in viewModelScope lets plain click handlers emit effects even though emit may
     * suspend.
     */
    private fun emitEffect(effect: ViewEffect) {
        viewModelScope.launch {
            effectFlow.emit(effect)
        }
    }

    /**
     * combine waits until all three sources have emitted once. The first distinctUntilChanged
     * skips identical input triples before mapping, and the second skips ViewStates that compare
     * equal. The flag is a "disable" switch, so every consumer receives its negation as
     * "limitation enabled".
     */
    val stateLiveData = combine(
        featureFlagRepository.observeFeatureEnabled(FeatureFlag.Key.DisableGroupTalkSingleHostLimitation),
        handler.observeState(),
        meRepository.observeMe(),
    ) { isSingleHostLimitationDisabled, state, me ->
        Triple(isSingleHostLimitationDisabled, state, me)
    }.distinctUntilChanged().map { (isSingleHostLimitationDisabled, state, me) ->

        val meIcon = me.mainImage.url

        // Maps each GroupTalkState to exactly one ViewState subclass, and meIcon is always taken
        // from the current user's main image.
        when (state) {
            is GroupTalkState.Initial -> ViewState.Initial(meIcon)
            is GroupTalkState.Joining -> {
                // While joining, a partner counts as joined only if remoteSessions is non-null and
                // non-empty. canJoin is passed as false, so a guest always gets the waiting
                // description here.
                ViewState.Active.Joining(
                    meIcon = meIcon,
                    roomId = state.roomSession.room.id,
                    roomName = state.roomSession.room.name,
                    descriptionText = ViewState.resolveButtonLabelRes(
                        state.isMeHost,
                        state.remoteSessions?.isNotEmpty() ?: false,
                        !isSingleHostLimitationDisabled,
                        false
                    ),
                    scheduledAt = state.roomSession.room.startAt,
                    isMeHost = state.isMeHost,
                    freeStartCount = state.freeStartCount,
                    currentLeftTimeSec = state.currentLeftTimeSec
                )
            }

            is GroupTalkState.Joined -> {
                // Here the host role comes from meSession.isHost rather than a state-level flag.
                // The schedule and time-limit areas are complementary: only a guest who can join
                // sees the time limit, and everyone else sees the schedule.
                with(state) {
                    ViewState.Active.Joined(
                        isVideoButtonChecked = meSession.isVideoEnabled,
                        isAudioButtonChecked = meSession.isAudioEnabled,
                        meIcon = meIcon,
                        roomId = roomSession.room.id,
                        roomName = roomSession.room.name,
                        partnersInfo = remoteSessions,
                        startButtonVisibility = if (canJoin) View.VISIBLE else View.GONE,
                        descriptionText = ViewState.resolveButtonLabelRes(
                            meSession.isHost,
                            remoteSessions.isNotEmpty(),
                            !isSingleHostLimitationDisabled,
                            canJoin
                        ),
                        scheduleVisibility = if (!meSession.isHost && canJoin) View.GONE else View.VISIBLE,
                        timeLimitVisibility = if (!meSession.isHost && canJoin) View.VISIBLE else View.GONE,
                        scheduledAt = roomSession.room.startAt,
                        isMeHost = meSession.isHost,
                        reactionViewType =
                        ReactionsState.Shown.Calling(
                            isShowingFavoriteReaction = isShowingFavoriteReaction,
                            isShowingAllReaction = isShowingAllReaction,
                            reactionInfo = reactionInfo,
                            reactionButtonVisibility = if (reactionInfo.reactions
                                .isNotEmpty() && !isShowingAllReaction) View.VISIBLE else View.GONE,
                            animationReactions = animationReactions,
                            shouldShowReactionTapTooltip = shouldShowReactionTapTooltip,
                            shouldShowReactionChangeTooltip = shouldShowReactionChangeTooltip,
                        ),
                        freeStartCount = freeStartCount,
                        currentLeftTimeSec = currentLeftTimeSec,
                        singleHostLimitationEnabled = !isSingleHostLimitationDisabled
                    )
                }
            }

            is GroupTalkState.Prepared -> {
                // Media button states come from the local video and audio settings chosen before
                // entering. The description uses fixed arguments, so the limitation flag has no
                // effect in this state.
                with(state) {
                    ViewState.Active.Prepared(
                        isVideoButtonChecked = isLocalVideoEnabled,
                        isAudioButtonChecked = isLocalAudioEnabled,
                        meIcon = meIcon,
                        roomId = session.room.id,
                        roomName = session.room.name,
                        descriptionText = ViewState.resolveButtonLabelRes(
                            isMeHost,
                            true,
                            false,
                            true
                        ),
                        isMeHost = isMeHost,
                        freeStartCount = freeStartCount,
                        currentLeftTimeSec = currentLeftTimeSec
                    )
                }
            }
        }
    }.distinctUntilChanged().asLiveData()

    /**
     * Profiles that can be opened are fetched asynchronously, and only a successful fetch sends
     * the open-detail effect. Members whose profile cannot be opened get a toast right away
     * instead.
     */
    fun onMemberClicked(partner: GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo) {
        if (partner.member.canAccessProfile) {
            viewModelScope.launch {
                partnerRepository.fetchPartnerContent(CoreUserType.ID(partner.userId))
                    .onSuccess {
                        handler.sendEffect(
                            GroupTalkEffect.Effect.Effect_OpenPartnerDetail(
                                it.detailPartner
                            )
                        )
                    }
            }
        } else {
            handler.sendEffect(GroupTalkEffect.Effect.Effect_ShowToast(StringResources.memberProfileUnavailable))
        }
    }

    /**
     * The qualified super call selects the ScreenObserver implementation of onDisposed.
     */
    override fun onDisposed() {
        super<ScreenObserver>.onDisposed()
    }

    /**
     * The handler is started before the lifecycle callback is passed on to the default
     * implementation, and onStop mirrors this order with stop.
     */
    override fun onStart(owner: LifecycleHolder) {
        handler.start()
        super<LifecycleCallbacks>.onStart(owner)
    }

    override fun onStop(owner: LifecycleHolder) {
        handler.stop()
        super<LifecycleCallbacks>.onStop(owner)
    }

    /**
     * Asks the handler to reload its status every time this callback fires.
     */
    override fun onResumed() {
        handler.reloadStatus()
    }

    /**
     * Binds billing to the given Lifecycle and registers this ViewModel with it. Purchases and the
     * start, stop and resume callbacks depend on both steps.
     */
    fun observeLifecycle(lifecycle: Lifecycle) {
        billingHandler.observeLifecycle(lifecycle)
        lifecycle.addObserver(this)
    }

    fun onReactionSelected(reaction: GroupTalkReaction) {
        handler.sendReaction(reaction)
    }

    /**
     * The event records the value the toggle is about to switch to, the negation of the current
     * checked flag. For example, video checked true logs false. Without an Active state no event
     * is logged, but the toggle is still requested.
     */
    fun onVideoButtonClicked() {
        (stateLiveData.value as? ViewState.Active)?.let {
            analyticsLogHandler.logEvent(GroupTalkMediaControlButton(java.lang.System.currentTimeMillis(),
            GroupTalkMediaControlButton.ScreenType.Waiting,
            GroupTalkMediaControlButton.MediaType.Video,
            it.roomId.value,
            !it.isVideoButtonChecked))
        }
        handler.toggleVideo()
    }

    /**
     * Same pattern as the video button, using the audio checked flag and the Mic media type.
     */
    fun onMicButtonClicked() {
        (stateLiveData.value as? ViewState.Active)?.let {
            analyticsLogHandler.logEvent(GroupTalkMediaControlButton(java.lang.System.currentTimeMillis(),
                GroupTalkMediaControlButton.ScreenType.Waiting,
                GroupTalkMediaControlButton.MediaType.Mic,
                it.roomId.value,
                !it.isAudioButtonChecked))
        }
        handler.toggleMic()
    }

    fun onBackClicked() {
        handler.goBack()
    }

    fun onLeaveClicked() {
        handler.leave()
    }

    // The leave and end dialogs' confirmations leave the room; the reaction picker's tap tooltip
    // goes to the handler's pauseTalk, which the engine uses to dismiss it.
    fun onLeaveConfirmed() {
        handler.leave()
    }

    fun onEndConfirmed(roomId: GroupTalkRoom.ID) {
        handler.leave()
    }

    fun onStartReactionClicked() {
        handler.pauseTalk()
    }

    fun onStartClicked() {
        handler.startTalk()
    }

    /**
     * Ending goes through the same handler call as leaving.
     */
    fun onEndClicked() {
        handler.leave()
    }

    /**
     * Only emits an effect; the screen that collects effectFlow performs the actual reload.
     */
    fun requestReload() {
        emitEffect(ViewEffect.ReloadEffect)
    }

    fun onCameraSwitched() {
        handler.switchCamera()
    }

    fun onSettingsClicked() {
        handler.openSettings()
    }

    fun onRefreshClicked() {
        handler.refresh()
    }

    /**
     * Enters the room directly, without the free-start check that joinRoom applies.
     */
    fun enterRoom(roomId: GroupTalkRoom.ID) {
        handler.enterRoom(roomId)
    }

    fun onPartnerListClicked() {
        handler.showPartnerList()
    }

    fun swapResource(removeId: Resource.ID, addId: Resource.ID) {
        handler.swapResource(removeId, addId)
    }

    /**
     * A successful purchase reloads the status so the new balance is reflected in the next state.
     * A user cancellation is ignored. Any other failure is logged and shown as the default toast.
     */
    override fun onPurchasePoint(activity: FragmentActivity, target: PurchaseTarget) {
        viewModelScope.launch {
            billingHandler.launchBillingFlow(activity, target)
                .onSuccess {
                    handler.reloadStatus()
                }
                .onFailure {
                    if (it is BillingException && it.isUserCanceled) {
                        // Discard point purchase if user canceled
                    } else {
                        Logger.debug(it)
                        emitEffect(ViewEffect.ShowToast(UserNotice.DefaultMessage))
                    }
                }
        }
    }

    /**
     * A missing state counts as zero free starts. With canShowPointShortage true and
     * freeStartCount 0, the shortage effect is emitted. With 3 free starts, or with the flag
     * false, the room is entered.
     */
    fun joinRoom(canShowPointShortage: Boolean, roomId: GroupTalkRoom.ID) {
        if (canShowPointShortage && (stateLiveData.value?.freeStartCount ?: 0) == 0) {
            emitEffect(ViewEffect.ShowPointShortageEffect)
        } else {
            handler.enterRoom(roomId)
        }
    }

    fun onInviteClicked() {
        handler.invite()
    }

    fun onRetryClicked() {
        handler.retry()
    }
}
