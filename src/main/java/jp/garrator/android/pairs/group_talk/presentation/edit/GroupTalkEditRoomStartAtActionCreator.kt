/*
 * Builds EditReducer objects that drive editing a group talk room's start time. Each factory
 * returns a reducer whose execute reads the current EditState through the selector, changes state
 * by dispatching StateAction values on the context, and reports one-off events to the listener as
 * Action2 values. Work that calls the use case or helper is preceded by StartLoading and followed
 * by MarkSuccess, FinishLoading or a notification, depending on the result. Submitting a start
 * time that begins now goes through a fresh user reload and a ticket balance check before the room
 * is opened, while a later time only shows a toast and dismisses.
 */
package jp.garrator.android.pairs.group_talk.presentation.edit

import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.group_talk.presentation.edit.EditAction.StateAction
import jp.garrator.android.pairs.group_talk.presentation.edit.GroupTalkEditRoomStartAtViewModel.Action as Action2
import jp.garrator.android.pairs.group_talk.presentation.tickets.GroupTalkTicketActionCreatorHelper
import jp.garrator.android.pairs.group_talk.presentation.tickets.GroupTalkTicketActionCreatorHelper.ActionResult
import unnamed.ActionContext
import unnamed.AppState
import unnamed.MeRepository2
import unnamed.NotifyListener
import unnamed.NtpClockRepository
import unnamed.LocalState
import unnamed.RoomUseCase
import unnamed.GroupTalkRoomSchedulePickerState
import unnamed.Selector
import unnamed.UserNotice

class GroupTalkEditRoomStartAtActionCreator(
  private val groupTalkUseCase: RoomUseCase,
  private val ticketHelper: GroupTalkTicketActionCreatorHelper,
  private val ntpClockRepository: NtpClockRepository,
  private val meRepository: MeRepository2,
) {
  /**
   * Turns the helper's ticket result into a yes/no answer. It returns true only for
   * SufficientBalance. For a notification or a failure it clears loading itself, so the caller
   * only has to act on true. ExtendSuccess throws IllegalStateException through error, because
   * this check always uses the Start action type.
   */
  private suspend fun checkTicketBalance(
    me: Me,
    context: ActionContext<EditState, AppState>,
    listener: NotifyListener<Action2>,
  ): Boolean {
    // The ticket kind and the action type are fixed, so every call checks a group talk ticket for
    // starting a room.
    val ticket = DirectPurchaseLogInfo.GroupTalkTicket()
    val type = GroupTalkTicketActionCreatorHelper.ActionType.Start

    return when (val result = ticketHelper.checkTalkTicketBalance(ticket, me, type)) {
      is ActionResult.SufficientBalance -> true
      is ActionResult.SuccessExtend -> error("GroupTalk shouldn't be extended here")
      is ActionResult.Notification -> {
        context.dispatch(StateAction.FinishLoading)
        // The helper's notification is passed on for the screen to show, and false tells the
        // caller not to open the room.
        listener.onNotify(Action2.TicketNotification(result.notification))
        return false
      }
      is ActionResult.Failure -> {
        context.dispatch(StateAction.FinishLoading)
        false
      }
    }
  }

  /**
   * On success it marks the state successful and asks the listener to open the talk by room id. On
   * failure it only clears loading.
   */
  private suspend fun openTalk(
    room: GroupTalkRoom,
    context: ActionContext<EditState, AppState>,
    listener: NotifyListener<Action2>,
  ) {
    val openResult = groupTalkUseCase.openRoom(room)
    if (openResult.isSuccess) {
      context.dispatch(StateAction.MarkSuccess)
      listener.onNotify(Action2.OpenTalk(room.id))
    }
    if (openResult.isFailure) {
      context.dispatch(StateAction.FinishLoading)
    }
  }

  fun selectRoomId(): EditReducer = object : EditReducer() {
    override suspend fun syncState(
      selector: Selector<out LocalState>,
      context: ActionContext<EditState, AppState>,
      listener: NotifyListener<Action2>,
    ) {
      // Initial has no room yet, so nothing is sent. Preparation holds the room in talk2 and
      // TalkState holds it in talk, and either id is sent back to the details screen.
      val id = when (val state = selector.select().state) {
        is EditState.Initial -> return
        is EditState.Preparation -> state.talk.id
        is EditState.TalkState -> state.talk.id
      }
      listener.onNotify(Action2.BackToDetails(id))
    }
  }

  fun showRoomStartAt(room: GroupTalkRoom): EditReducer = object : EditReducer() {
    override suspend fun syncState(
      selector: Selector<out LocalState>,
      context: ActionContext<EditState, AppState>,
      listener: NotifyListener<Action2>,
    ) {
      // The room and the value of ntpClockRepository.now() are captured once, when Preparation is
      // entered.
      context.dispatch(StateAction.ToPreparation(room, ntpClockRepository.now().toLocalDateTime()))
    }
  }

  fun openSelectedTalk(): EditReducer = object : EditReducer() {
    override suspend fun syncState(
      selector: Selector<out LocalState>,
      context: ActionContext<EditState, AppState>,
      listener: NotifyListener<Action2>,
    ) {
      // The room is chosen the same way as in selectRoomId, and Initial does nothing.
      when (val state = selector.select().state) {
        is EditState.Initial -> return
        is EditState.Preparation -> openTalk(state.talk, context, listener)
        is EditState.TalkState -> openTalk(state.talk, context, listener)
      }
    }
  }

  fun exchangePairsPointForGroupTalk(): EditReducer = object : EditReducer() {
    override suspend fun syncState(
      selector: Selector<out LocalState>,
      context: ActionContext<EditState, AppState>,
      listener: NotifyListener<Action2>,
    ) {
      // On success the exchange's notification goes to the listener. On failure only loading is
      // cleared.
      context.dispatch(StateAction.StartLoading)
      val exchangeResult = ticketHelper.exchangePairsPointForGroupTalk()
      if (exchangeResult.isSuccess) {
        val exchange = exchangeResult.getOrThrow()
        listener.onNotify(Action2.TicketNotification(exchange.notification))
      }
      if (exchangeResult.isFailure) {
        context.dispatch(StateAction.FinishLoading)
      }
    }
  }

  fun updateSchedulePickerState(schedulePickerState: GroupTalkRoomSchedulePickerState): EditReducer = object : EditReducer() {
    override suspend fun syncState(
      selector: Selector<out LocalState>,
      context: ActionContext<EditState, AppState>,
      listener: NotifyListener<Action2>,
    ) {
      // The picker state is stored as given, and submitChanges later reads dateTimeOrNull from it.
      context.dispatch(StateAction.SetSchedulePickerState(schedulePickerState))
    }
  }

  fun submitChanges(): EditReducer = object : EditReducer() {
    override suspend fun syncState(
      selector: Selector<out LocalState>,
      context: ActionContext<EditState, AppState>,
      listener: NotifyListener<Action2>,
    ) {
      // Only Preparation can be submitted. Initial and TalkState return without dispatching
      // anything.
      when (val state = selector.select().state) {
        is EditState.Initial -> return
        is EditState.TalkState -> return
        is EditState.Preparation -> {
          context.dispatch(StateAction.StartLoading)

          val roomId = state.talk.id
          // startAt is null when the picker holds no date-time, and it is passed to updateStartAt
          // unchanged.
          val startAt = state.schedulePickerState.dateTimeOrNull

          val setRoomTimeResult = groupTalkUseCase.updateTalk(roomId, startAt)
          if (setRoomTimeResult.isSuccess) {
            val roomInfo = setRoomTimeResult.getOrThrow()
            // isStartNow on the updated room picks the branch. Starting now needs reloaded user
            // data and enough tickets, while a later time only confirms the schedule.
            if (roomInfo.startNow) {
              // Starting immediately requires a sufficient ticket balance
              val me = meRepository.reloadMe()
              // If the user reload fails, the reducer clears loading and returns without any
              // notification.
              if (me.isFailure) {
                context.dispatch(StateAction.FinishLoading)
                return
              }
              // The talk is opened only when the check returns true. False means the check has
              // already cleared loading and may have sent a ticket notification.
              val hasSufficientTicketBalance = checkTicketBalance(me.getOrThrow(), context, listener)
              if (hasSufficientTicketBalance) {
                openTalk(state.talk, context, listener)
              }
            } else {
              context.dispatch(StateAction.MarkSuccess)
              val message = UserNotice.TalkScheduled(
                state.talk.name,
                state.schedulePickerState.dateTimeOrNull ?: state.talk.startAt
              )
              listener.onNotify(Action2.ShowToast(message))
              listener.onNotify(Action2.Dismiss)
            }
          }
          if (setRoomTimeResult.isFailure) {
            // A failed update clears loading and sends no notification.
            context.dispatch(StateAction.FinishLoading)
          }
        }
      }
    }
  }
}
