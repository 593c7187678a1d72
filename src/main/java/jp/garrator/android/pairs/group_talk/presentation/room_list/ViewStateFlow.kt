/*
 * Turns a flow of six-part tuples holding the room list screen's pieces into a flow of
 * ReactionTimeUiStates objects, one per tuple.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import com.zhuinden.tupleskt.Tuple6
import jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar.ActionBarUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ReactionTimeUiStates
import unnamed.TalkAppointmentCount

class ViewStateFlow(
    private val source: Flow<Tuple6<
            ActionBarUiState,
            ReactionTimeUiStates.ViewState,
            TalkAppointmentCount,
            ReactionTimeUiStates.ReactionTimeLabel,
            RoomListState,
            Boolean>>
) : Flow<ReactionTimeUiStates> {
    override suspend fun collect(collector: FlowCollector<ReactionTimeUiStates>) {
        // Collection is delegated straight to source, so the output emits exactly when and as
        // often as source does, and it ends or fails with it.
        source.collect(ViewStateCollector(downstream = collector))
    }
}
