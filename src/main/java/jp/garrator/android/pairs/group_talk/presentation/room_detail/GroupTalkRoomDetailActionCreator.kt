/*
 * Builds the asynchronous commands behind a group talk room detail screen. Each public method
 * returns a RoomDetailSelectorBase whose syncState reads the current store state through a Selector,
 * dispatches RoomDetailAction values to change the screen state, and sends Action2 events to a
 * NotifyListener for navigation and dialogs. Commands that call a remote service first dispatch
 * LoadingAction. They then end with either a success event or FailureAction.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import jp.garrator.android.pairs.group_talk.presentation.room_detail.GroupTalkRoomDetailViewModel.Action2
import jp.garrator.android.pairs.group_talk.presentation.room_detail.RoomDetailReducer.RoomDetailAction
import jp.garrator.android.pairs.group_talk.presentation.tickets.GroupTalkTicketActionCreatorHelper
import unnamed.ActionContext
import unnamed.AppState
import unnamed.MeRepository2
import unnamed.NotifyListener
import unnamed.NtpClockRepository
import unnamed.ProfileRepository
import unnamed.RoomUseCase
import unnamed.Selector
import unnamed.StateSnapshot

class GroupTalkRoomDetailActionCreator(
    internal val masterRepository: ProfileRepository,
    internal val groupTalkRepository: GroupTalkRepository,
    internal val groupTalkUseCase: RoomUseCase,
    internal val ticketHelper: GroupTalkTicketActionCreatorHelper,
    private val ntpClockRepository: NtpClockRepository,
    internal val meRepository: MeRepository2,
) {
    /**
     * Each of these factories only packs its arguments, together with this creator, into a command
     * object. Nothing runs until that object's syncState is called.
     */
    fun initialize(roomId: GroupTalkRoom.ID, source: GroupTalkDetailTransitionSource): RoomDetailSelectorBase =
        InitializeSyncer(this, roomId, source)

    fun refresh(source: GroupTalkDetailTransitionSource): RoomDetailSelectorBase = RefreshAction(this, source)

    fun join(room: GroupTalkRoom, confirm: Boolean): RoomDetailSelectorBase = JoinAction(this, confirm, room)

    fun register(roomId: GroupTalkRoom.ID): RoomDetailSelectorBase = RegisterAction(this, roomId)

    fun unregister(roomId: GroupTalkRoom.ID): RoomDetailSelectorBase = UnregisterAction(this, roomId)

    fun open(room: GroupTalkRoom): RoomDetailSelectorBase =
        OpenAction(this, room)

    fun openAttendeeProfile(info: RoomDetailState2.AttendeeInfo): RoomDetailSelectorBase =
        OpenAttendeeProfileAction(this, info)

    /**
     * Reads no state and calls no remote service. It only stamps the store with the time from
     * ntpClockRepository, so it can be sent repeatedly.
     */
    fun tick(): RoomDetailSelectorBase = object : RoomDetailSelectorBase() {
        override suspend fun syncState(
            selector: Selector<out StateSnapshot>,
            actionContext: ActionContext<RoomDetailState, AppState>,
            notifier: NotifyListener<Action2>
        ) {
            actionContext.dispatch(RoomDetailAction.Tick(ntpClockRepository.now().toLocalDateTime()))
        }
    }

    /**
     * Changes no state. It only asks the listener to open start-time editing for the given room.
     */
    fun updateRoom(room: GroupTalkRoom) = object : RoomDetailSelectorBase() {
        override suspend fun syncState(
            selector: Selector<out StateSnapshot>,
            actionContext: ActionContext<RoomDetailState, AppState>,
            notifier: NotifyListener<Action2>
        ) {
            notifier.onNotify(Action2.OpenEditRoomStartAt(room))
        }
    }

    fun delete() = object : RoomDetailSelectorBase() {
        override suspend fun syncState(
            selector: Selector<out StateSnapshot>,
            actionContext: ActionContext<RoomDetailState, AppState>,
            notifier: NotifyListener<Action2>
        ) {
            // Only Ideal carries a room, so delete goes ahead only from that state. In
            // PerformingAction or Empty it returns without dispatching anything, so a delete is
            // not started while another action is in progress.
            val roomId = when (val state = selector.current().state) {
                is RoomDetailState.StateBase.Ideal -> state.room.id
                is RoomDetailState.StateBase.PerformingAction, is RoomDetailState.Empty -> return
            }

            actionContext.dispatch(RoomDetailAction.LoadingAction)
            val result = groupTalkUseCase.deleteRoom(roomId)
            // On success no state action is dispatched. Reload is sent before Back, so the caller
            // refreshes before leaving the screen.
            result.onSuccess {
                notifier.onNotify(Action2.Reload)
                notifier.onNotify(Action2.Back)
            }
            result.onFailure {
                actionContext.dispatch(RoomDetailAction.FailureAction)
            }
        }
    }

    fun invokeClickAction(): RoomDetailSelectorBase = ClickActionSyncer(this)

    fun invite(): RoomDetailSelectorBase =
        InviteSyncer(this)

    fun handleInvitation(sharingCode: String): RoomDetailSelectorBase =
        InvitationHandler(this, sharingCode)

    /**
     * Order matters here: loading first, then the account gate, then a fresh getRoom. Each exit
     * path dispatches either ToIdealWithRoomAction or FailureAction, so LoadingAction is always
     * followed by another action.
     */
    internal suspend fun performRegistration(
        id: GroupTalkRoom.ID,
        me: Me,
        actionContext: ActionContext<RoomDetailState, AppState>,
        notifier: NotifyListener<Action2>
    ) {
        actionContext.dispatch(RoomDetailAction.LoadingAction)
        if (!checkAccountStatus(me, notifier)) {
            actionContext.dispatch(RoomDetailAction.FailureAction)
            return
        }

        val result = groupTalkUseCase.registerRoom(id)
        result.onSuccess { scheduled ->
            actionContext.dispatch(RoomDetailAction.ToIdealWithRoom(scheduled))
            notifier.onNotify(Action2.Reload)
        }
        result.onFailure {
            actionContext.dispatch(RoomDetailAction.FailureAction)
        }
    }

    /**
     * Returns true only when age proof is Verified, private mode is not both enabled and active,
     * and the guideline is accepted. Each rejection sends exactly one Action2 event. For example,
     * Verified with privateModeStatus true but privateModeActiveStatus false passes the first
     * check and goes on to the guideline check.
     */
    internal suspend fun checkAccountStatus(
        me: Me,
        notifier: NotifyListener<Action2>
    ): Boolean {
        when (me.ageProofStatus) {
            AgeProofStatus.NotVerified -> {
                notifier.onNotify(Action2.Dismiss)
                return false
            }

            AgeProofStatus.Verifying -> {
                notifier.onNotify(Action2.Retry)
                return false
            }

            AgeProofStatus.Verified -> {
                if (me.privateModeStatus && me.privateModeActiveStatus) {
                    notifier.onNotify(Action2.Close)
                    return false
                }
            }
        }

        // The guideline status is fetched only after the age proof checks pass. A NotVerified or
        // Verifying user therefore never triggers this call.
        if (!groupTalkUseCase.getGuidelineStatus().isAccepted) {
            notifier.onNotify(Action2.Refresh)
            return false
        }

        return true
    }

    fun exchangePairsPointForGroupTalk(): RoomDetailSelectorBase =
        object : RoomDetailSelectorBase() {
            override suspend fun syncState(
                selector: Selector<out StateSnapshot>,
                actionContext: ActionContext<RoomDetailState, AppState>,
                notifier: NotifyListener<Action2>
            ) {
                // Unlike delete, this accepts any StateBase, including PerformingAction. Only
                // Empty returns early.
                if (selector.current().state !is RoomDetailState.StateBase) return

                actionContext.dispatch(RoomDetailAction.LoadingAction)

                val result = ticketHelper.exchangePairsPointForGroupTalk()
                // On success the listener receives the notification carried by the exchange
                // result. On failure no event is sent.
                result.onSuccess { exchanged ->
                    notifier.onNotify(Action2.TicketNotification(exchanged.notification))
                }
                actionContext.dispatch(RoomDetailAction.FailureAction)
            }
        }
}
