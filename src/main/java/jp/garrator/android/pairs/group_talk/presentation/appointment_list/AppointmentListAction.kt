/*
 * Defines the steps that move the appointment list from one state to the next. Each action is a
 * LocalTransformer whose transform takes the current AppointmentListState and returns the new one.
 * Clear and ToLoading ignore their input. ToIdeal builds content from four room lists. FromIdeal
 * turns an Ideal into a Refreshing copy and FromRefreshing turns a Refreshing back into an Ideal;
 * both pass any other state through unchanged.
 */
package jp.garrator.android.pairs.group_talk.presentation.appointment_list

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.LocalTransformer

sealed class AppointmentListAction : LocalTransformer<AppointmentListState, AppointmentListState> {

    // AppointmentListState.Content2.Initial
    object Clear : AppointmentListAction() {
        override fun transform(state: AppointmentListState): AppointmentListState {
            return AppointmentListState.Content2.Initial
        }
    }

    // AppointmentListState.Content2.Ideal
    data class ToIdeal(
        val openRequired: List<GroupTalkRoom.Scheduled>,
        val ongoing: List<GroupTalkRoom.Ongoing>,
        val waiting: List<GroupTalkRoom.Waiting>,
        val scheduled: List<GroupTalkRoom.Scheduled>,
    ) : AppointmentListAction() {
        override fun transform(state: AppointmentListState): AppointmentListState {
            // createIdeal never reads the receiver. The result depends only on the four lists held
            // by this action, whatever the current state is.
            return state.createIdeal(openRequired, ongoing, waiting, scheduled)
        }
    }

    // AppointmentListState.Content2.Refreshing
    object FromRefreshing : AppointmentListAction() {
        override fun transform(state: AppointmentListState): AppointmentListState {
            // The when names every state subtype, so a new state must be added here too. A
            // Refreshing yields an Ideal holding the same four lists.
            return when (state) {
                is AppointmentListState.Content2.Refreshing -> state.createIdeal(state.openRequired, state.ongoing, state.waiting, state.scheduled)
                AppointmentListState.Empty,
                AppointmentListState.Content2.Loading,
                AppointmentListState.Content2.Initial,
                is AppointmentListState.Content2.Ideal -> state
            }
        }
    }

    // AppointmentListState.Content2.Loading
    object ToLoading : AppointmentListAction() {
        override fun transform(state: AppointmentListState): AppointmentListState {
            return AppointmentListState.Content2.Loading
        }
    }

    // AppointmentListState.Content2.Ideal
    object FromIdeal : AppointmentListAction() {
        override fun transform(state: AppointmentListState): AppointmentListState {
            // Only an Ideal moves on: its four lists are copied into a Refreshing. Empty, Loading,
            // Initial and an existing Refreshing come back as the same object.
            return when (state) {
                is AppointmentListState.Content2.Ideal -> state.toRefreshing()
                AppointmentListState.Empty,
                AppointmentListState.Content2.Loading,
                AppointmentListState.Content2.Initial,
                is AppointmentListState.Content2.Refreshing -> state
            }
        }
    }
}
