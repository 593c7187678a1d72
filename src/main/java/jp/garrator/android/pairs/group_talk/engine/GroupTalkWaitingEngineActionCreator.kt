/*
 * Builds the actions for the group talk waiting screen. Each public method returns a
 * ScopedSelectorAdapter, and nothing happens until that adapter is executed. When it runs, it
 * reads the current GroupTalkState from the selector and checks which of the four states (Initial,
 * Prepared, Joining or Joined) it is in. Depending on that state, it dispatches a StateAction,
 * emits a GroupTalkEffect through the notifier, or does nothing. The check uses the state at
 * execution time, not the state when the adapter was created. The only state the adapters share is
 * the GroupTalkState behind the selector.
 */
package jp.garrator.android.pairs.group_talk.engine

import android.app.Application

import java.time.Duration

import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import jp.garrator.android.pairs.group_talk.presentation.reaction.GroupTalkReactionTicketActionCreatorHelper

import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkAction.StateAction
import unnamed.GroupTalkEffect
import unnamed.GroupTalkEffect.Effect
import unnamed.GroupTalkState
import unnamed.MeRepository2
import unnamed.NotifyListener
import unnamed.NtpClockRepository
import unnamed.RoomUseCase
import unnamed.ScopedSelectorAdapter
import unnamed.Selector

/**
 * All constructor properties are read-only, so the creator holds no per-room data and can hand out
 * any number of adapters; room data is read from the selector each time an adapter runs.
 */
class GroupTalkWaitingEngineActionCreator(
    val application: Application,
    val groupTalkUseCase: RoomUseCase,
    val groupTalkRepository: GroupTalkRepository,
    val reactionTicketActionCreatorHelper: GroupTalkReactionTicketActionCreatorHelper,
    val meRepository: MeRepository2,
    private val ntpClockRepository: NtpClockRepository
) {
    /**
     * The room id and the joining flag are fixed in the adapter when it is created; the state is
     * consulted only when it executes.
     */
    fun initialize(
        roomId: GroupTalkRoom.ID,
        isJoiningAllowed: Boolean
    ): ScopedSelectorAdapter = WaitingRoomInitializer(this, roomId, isJoiningAllowed)

    /**
     * Reads the expiry from the Joined state's room session. In Initial, Joining or Prepared the
     * adapter does nothing, so no remaining time is dispatched before the user has joined.
     */
    fun syncRemainingTime(): ScopedSelectorAdapter = object : ScopedSelectorAdapter() {
        override suspend fun execute(
            selector: Selector<GroupTalkState>,
            dispatcher: ActionContext<GroupTalkState, AppState>,
            notifier: NotifyListener<GroupTalkEffect>,
        ) {
            when (val currentState = selector.currentState) {
                is GroupTalkState.Initial,
                is GroupTalkState.Joining,
                is GroupTalkState.Prepared -> Unit
                is GroupTalkState.Joined -> {
                    // The value is taken from the NTP clock at execution, so running this adapter
                    // repeatedly gives a shrinking value; for example, a clock at 12:00:00 and an
                    // expiry at 12:05:30 give 330. It turns negative once the expiry has passed,
                    // because Duration.between is not clamped at zero.
                    val remainingTime = remainingSecondsOf(
                        room = currentState.roomSession.room,
                    )
                    dispatcher.dispatch(
                        StateAction.UpdateLeftTime(remainingTime),
                    )
                }
            }
        }
    }

    /**
     * The adapter is built with addId first and removeId second, the reverse of this method's
     * parameter order.
     */
    fun updateFavoriteReaction(
        removeId: Resource.ID,
        addId: Resource.ID,
    ): ScopedSelectorAdapter = UpdateFavoriteReactionAdapter(this, addId, removeId)

    fun notifyCreatedRoom(success: Boolean): ScopedSelectorAdapter = CreatedRoomEffect(success)

    fun prepareTalkRoom(): ScopedSelectorAdapter = PrepareTalkRoomAction(this)

    fun onWaitingRoomReset(): ScopedSelectorAdapter = JoinedRoomEffect()

    fun onLocalUserJoined(
        meSessionId: GroupTalkWaitingMemberSession.SessionID,
    ): ScopedSelectorAdapter = OnLocalUserJoinedAdapter(meSessionId, this)

    fun onRemoteUserJoined(
        remoteSession: GroupTalkWaitingMemberSession.RemoteUser,
    ): ScopedSelectorAdapter = RemoteUserJoinedAction.Waiting(this, remoteSession)

    fun onRemoteUserLeft(
        sessionId: GroupTalkWaitingMemberSession.SessionID,
    ): ScopedSelectorAdapter = RemoteSessionRemovedEffect(sessionId)

    fun dismissReactionTapTooltipVisibility(): ScopedSelectorAdapter = DismissReactionTapTooltipVisibility()

    fun showReaction(reaction: GroupTalkReaction): ScopedSelectorAdapter = ShowReactionAction(this, reaction)

    fun dismissReactionChangeTooltipVisibility(): ScopedSelectorAdapter = DismissReactionChangeTooltipVisibility()

    fun updateRoom(): ScopedSelectorAdapter = UpdateRoomAdapter(this)

    fun unlockReactionByTicket(): ScopedSelectorAdapter =
        UnlockReactionByTicketAdapter(this)

    fun unlockReactionByPoint(): ScopedSelectorAdapter =
        UnlockReactionByPointEffect(this)

    fun toJoinable(): ScopedSelectorAdapter = ToJoinableEffect(this)

    fun invite(): ScopedSelectorAdapter = InviteAdapter(this)

    /**
     * Emits Effect.Effect_Finish in every state, because LoadingStateEffect never looks at the
     * selector.
     */
    fun cancelPendingAction(): ScopedSelectorAdapter =
        LoadingStateEffect()

    fun toggleAllReaction(): ScopedSelectorAdapter = ToggleAllReactionEffect(this)

    fun initializeRemoteSessions(
        remoteSessions: List<GroupTalkWaitingMemberSession.RemoteUser>,
    ): ScopedSelectorAdapter = RemoteSessionsInitializer(this, remoteSessions)

    fun leaveWaitingRoomOrJoinOngoingRoom(): ScopedSelectorAdapter =
        LeaveWaitingRoomAdapter(this)

    /**
     * Dispatches ToggleReactionChange in every state except Initial.
     */
    fun resetWaitingState(): ScopedSelectorAdapter = NonWaitingStateEffect()

    /**
     * Acts only while Joining, where it dispatches SetPermissionsGranted.
     */
    fun handleRoomClosed(): ScopedSelectorAdapter = ActiveRoomEffect()

    fun ensureReactionTicketAvailable(): ScopedSelectorAdapter =
        ReactionTicketCheckEffect()

    fun terminateWithError(): ScopedSelectorAdapter =
        TerminateWithErrorEffect(this)

    /**
     * Seconds from the current NTP clock time until the room's [GroupTalkRoom.expiredAt].
     */
    fun remainingSecondsOf(room: GroupTalkRoom): Long =
        Duration.between(
            ntpClockRepository.now().toLocalDateTime(),
            room.expiredAt,
        ).seconds

    /**
     * Acts only while Joining; a result that arrives in any other state is dropped. On success, it
     * emits Command.Waiting with the joining room session. On failure, it only emits
     * Effect_ShowDefaultMessage and leaves the state unchanged.
     */
    private class CreatedRoomEffect(
        private val success: Boolean,
    ) : ScopedSelectorAdapter() {
        override suspend fun execute(
            selector: Selector<GroupTalkState>,
            dispatcher: ActionContext<GroupTalkState, AppState>,
            notifier: NotifyListener<GroupTalkEffect>,
        ) {
            when (val currentState = selector.currentState) {
                is GroupTalkState.Initial -> Unit
                is GroupTalkState.Prepared -> Unit
                is GroupTalkState.Joining -> when {
                    success -> {
                        notifier.onNotify(
                            GroupTalkEffect.Command.Waiting(
                                waiting = currentState.roomSession,
                            ),
                        )
                        // Runs after the effect has been sent, so listeners receive
                        // Command.Waiting before SetMeHost is applied; an exception thrown
                        // by onNotify would skip this dispatch.
                        dispatcher.dispatch(StateAction.SetMeHost)
                    }
                    else -> notifier.onNotify(Effect.Effect_ShowDefaultMessage)
                }
                is GroupTalkState.Joined -> Unit
            }
        }
    }

    /**
     * Used by onWaitingRoomReset, when the own session's data channel opens: while Joining it marks
     * the event stream opened (the last piece that Joined needs); when already Joined it resets the
     * reaction tooltips.
     */
    private class JoinedRoomEffect : ScopedSelectorAdapter() {
        override suspend fun execute(
            selector: Selector<GroupTalkState>,
            dispatcher: ActionContext<GroupTalkState, AppState>,
            notifier: NotifyListener<GroupTalkEffect>,
        ) {
            when (selector.currentState) {
                is GroupTalkState.Initial -> Unit
                is GroupTalkState.Prepared -> Unit
                is GroupTalkState.Joining -> dispatcher.dispatch(StateAction.SetEventStreamOpened)
                is GroupTalkState.Joined -> dispatcher.dispatch(StateAction.ResetReactionTooltips)
            }
        }
    }

    /**
     * Removes the session only in Joined; a leave for the given sessionId arriving in any earlier
     * state is discarded, not queued.
     */
    private class RemoteSessionRemovedEffect(
        private val sessionId: GroupTalkWaitingMemberSession.SessionID,
    ) : ScopedSelectorAdapter() {
        override suspend fun execute(
            selector: Selector<GroupTalkState>,
            dispatcher: ActionContext<GroupTalkState, AppState>,
            notifier: NotifyListener<GroupTalkEffect>,
        ) {
            when (selector.currentState) {
                is GroupTalkState.Initial -> Unit
                is GroupTalkState.Prepared -> Unit
                is GroupTalkState.Joining -> Unit
                is GroupTalkState.Joined -> {
                    dispatcher.dispatch(StateAction.RemoveRemoteSession(sessionId))
                }
            }
        }
    }

    /**
     * The only state that reacts is Joining; the other three ignore the call.
     */
    private class ActiveRoomEffect : ScopedSelectorAdapter() {
        override suspend fun execute(
            selector: Selector<GroupTalkState>,
            dispatcher: ActionContext<GroupTalkState, AppState>,
            notifier: NotifyListener<GroupTalkEffect>,
        ) {
            when (selector.currentState) {
                is GroupTalkState.Initial -> Unit
                is GroupTalkState.Prepared -> Unit
                is GroupTalkState.Joining -> dispatcher.dispatch(StateAction.SetPermissionsGranted)
                is GroupTalkState.Joined -> Unit
            }
        }
    }

    /**
     * Uses neither the selector nor the dispatcher, so it never changes state and emits the same
     * effect every time.
     */
    private class LoadingStateEffect : ScopedSelectorAdapter() {
        override suspend fun execute(
            selector: Selector<GroupTalkState>,
            dispatcher: ActionContext<GroupTalkState, AppState>,
            notifier: NotifyListener<GroupTalkEffect>,
        ) {
            notifier.onNotify(Effect.Effect_Finish)
        }
    }

    /**
     * Emits Command.StartRoomInfoPolling when a readiness check fails. In Joining the check is isMeHost, and in
     * Joined it is the state's canJoin. For example, Joining with isMeHost false emits the effect,
     * while Joined with canJoin true emits nothing. Initial and Prepared never emit.
     */
    private class ReactionTicketCheckEffect : ScopedSelectorAdapter() {
        override suspend fun execute(
            selector: Selector<GroupTalkState>,
            dispatcher: ActionContext<GroupTalkState, AppState>,
            notifier: NotifyListener<GroupTalkEffect>,
        ) {
            when (val currentState = selector.currentState) {
                is GroupTalkState.Initial -> Unit
                is GroupTalkState.Prepared -> Unit
                is GroupTalkState.Joining -> {
                    val isFirstInviteSuccess = currentState.isMeHost
                    when {
                        isFirstInviteSuccess.not() -> notifier.onNotify(GroupTalkEffect.Command.StartRoomInfoPolling)
                        else -> Unit
                    }
                }
                is GroupTalkState.Joined -> {
                    // Joined checks its canJoin, not the host flag, so a host whose
                    // session is not ready still triggers the effect.
                    val isFirstInviteSuccess = currentState.canJoin
                    when {
                        isFirstInviteSuccess.not() -> notifier.onNotify(GroupTalkEffect.Command.StartRoomInfoPolling)
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * An inner class so it can use the creator's groupTalkRepository. The repository call runs
     * before ResetTalkFields is dispatched, so the state changes only after the dismissal returns;
     * an exception from the repository skips the dispatch. Nothing happens outside Joined.
     */
    private inner class DismissReactionTapTooltipVisibility : ScopedSelectorAdapter() {
        override suspend fun execute(
            selector: Selector<GroupTalkState>,
            dispatcher: ActionContext<GroupTalkState, AppState>,
            notifier: NotifyListener<GroupTalkEffect>,
        ) {
            when (selector.currentState) {
                is GroupTalkState.Initial -> Unit
                is GroupTalkState.Prepared -> Unit
                is GroupTalkState.Joining -> Unit
                is GroupTalkState.Joined -> {
                    groupTalkRepository.dismissReactionTapTooltip()
                    dispatcher.dispatch(StateAction.ResetTalkFields)
                }
            }
        }
    }

    /**
     * Inner for the same reason as the tap-tooltip adapter. The repository dismissal comes first
     * and ClearTalkFields is dispatched after it, only in Joined; if the repository throws, the
     * state is left untouched.
     */
    private inner class DismissReactionChangeTooltipVisibility : ScopedSelectorAdapter() {
        override suspend fun execute(
            selector: Selector<GroupTalkState>,
            dispatcher: ActionContext<GroupTalkState, AppState>,
            notifier: NotifyListener<GroupTalkEffect>,
        ) {
            when (selector.currentState) {
                is GroupTalkState.Initial -> Unit
                is GroupTalkState.Prepared -> Unit
                is GroupTalkState.Joining -> Unit
                is GroupTalkState.Joined -> {
                    groupTalkRepository.dismissReactionChangeTooltip()
                    dispatcher.dispatch(StateAction.ClearTalkFields)
                }
            }
        }
    }

    /**
     * Every state except Initial dispatches ToggleReactionChange once per execution, so each run
     * sends exactly one toggle action.
     */
    private class NonWaitingStateEffect : ScopedSelectorAdapter() {
        override suspend fun execute(
            selector: Selector<GroupTalkState>,
            dispatcher: ActionContext<GroupTalkState, AppState>,
            notifier: NotifyListener<GroupTalkEffect>,
        ) {
            when (selector.currentState) {
                is GroupTalkState.Initial -> Unit
                is GroupTalkState.Prepared,
                is GroupTalkState.Joining,
                is GroupTalkState.Joined,
                -> {
                    dispatcher.dispatch(StateAction.ToggleReactionChange)
                }
            }
        }
    }
}
