/*
 * Receives each six-part tuple and emits one ReactionTimeUiStates built from it to the downstream
 * collector, in the same coroutine.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import com.zhuinden.tupleskt.Tuple6
import jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar.ActionBarUiState
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ReactionTimeUiStates
import unnamed.TalkAppointmentCount

class ViewStateCollector(
    private val downstream: FlowCollector<ReactionTimeUiStates>
) : FlowCollector<Tuple6<
        ActionBarUiState,
        ReactionTimeUiStates.ViewState,
        TalkAppointmentCount,
        ReactionTimeUiStates.ReactionTimeLabel,
        RoomListState,
        Boolean>> {
    override suspend fun emit(
        value: Tuple6<
                ActionBarUiState,
                ReactionTimeUiStates.ViewState,
                TalkAppointmentCount,
                ReactionTimeUiStates.ReactionTimeLabel,
                RoomListState,
                Boolean>
    ) {
        // Components are read by position, so the tuple order (action bar, view state, appointment
        // count, label, room list, flag) must match. The count and label are unwrapped to their
        // count and resource fields, and the Boolean becomes showTutorialBalloon.
        downstream.emit(ReactionTimeUiStates(
            actionBarUiState = value.component1(),
            viewState = value.component2(),
            talkAppointmentCount = value.component3().count,
            reactionTimeLabel = value.component4().resource,
            roomListState = value.component5(),
            showTutorialBalloon = value.component6()
        ))
    }
}
