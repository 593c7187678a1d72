/*
 * Builds the async action that loads the appointment rooms for the list screen and moves
 * AppointmentListState through its stages. The mapper reads the current state to decide whether a
 * fetch may start. It then calls the room use case once and, on success, dispatches the four room
 * groups. On failure it reads the state again and dispatches an action chosen by that state.
 */
package jp.garrator.android.pairs.group_talk.presentation.appointment_list

import unnamed.ActionContext
import unnamed.Action2
import unnamed.AppState
import unnamed.BaseSelectorMapper
import unnamed.NotifyListener
import unnamed.RoomUseCase
import unnamed.Selector

class GroupTalkAppointmentListActionCreator(
    private val groupTalkUseCase: RoomUseCase
) {
    fun fetchAppointments(): BaseSelectorMapper = object : BaseSelectorMapper() {
        override suspend fun syncState(
            selector: Selector<out AppointmentListState>,
            context: ActionContext<AppointmentListState, AppState>,
            listener: NotifyListener<Action2>
        ) {
            // Reading the state first means a call made while the state is Loading or Refreshing
            // ends here without fetching.
            when (selector.select()) {
                AppointmentListState.Empty, AppointmentListState.Content2.Initial -> {
                    context.dispatch(AppointmentListAction.ToLoading)
                }
                is AppointmentListState.Content2.Loading, is AppointmentListState.Content2.Refreshing -> {
                    return
                }
                is AppointmentListState.Content2.Ideal -> {
                    context.dispatch(AppointmentListAction.FromIdeal)
                }
            }

            val result = groupTalkUseCase.getAppointmentList()

            if (result.isSuccess) {
                result.getOrThrow().let { appointments ->
                    context.dispatch(
                        AppointmentListAction.ToIdeal(
                            openRequired = appointments.openRequired,
                            ongoing = appointments.ongoing,
                            waiting = appointments.waiting,
                            scheduled = appointments.scheduled
                        )
                    )
                }
            }

            // The state is read again here, after the suspending fetch, so the action chosen on
            // failure matches whatever the state is now rather than the state before the request.
            result.exceptionOrNull()?.let {
                when (selector.select()) {
                    is AppointmentListState.Content2.Refreshing -> {
                        context.dispatch(AppointmentListAction.FromRefreshing)
                    }
                    is AppointmentListState.Content2.Loading -> {
                        context.dispatch(AppointmentListAction.Clear)
                    }
                    else -> {}
                }
            }
        }
    }
}
