/*
 * Turns a repository's stream of minimized group-talk state into a screen state, and turns status
 * changes reported by the caller into one-shot events. The state flow and the event flow are
 * independent: state follows the repository, while events appear only when onStatusChanged is
 * called.
 */
package jp.garrator.android.pairs.group_talk.minimized.presentation

import jp.garrator.android.pairs.group_talk.minimized.domain.GroupTalkMinimizedRepository
import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.GroupTalkEvent
import unnamed.GroupTalkMinimizedUiState
import unnamed.SharedFlowFactory
import unnamed.ShowGroupTalkOngoing
import unnamed.ShowGroupTalkOngoingTimed
import unnamed.viewModelCoroutineScope

class GroupTalkMinimizedViewModel(
    groupTalkMinimizedRepository: GroupTalkMinimizedRepository
): BaseViewModel() {

    /**
     * Backs the public events flow, which exposes it read-only so that only this class can emit.
     */
    private val eventFlow = SharedFlowFactory.create<GroupTalkEvent>()
    val events = eventFlow.asSharedFlow()

    /**
     * Each repository value is wrapped as the display of a new UiState. Collection runs while
     * someone subscribes and stops 5 seconds after the last subscriber leaves, so a brief
     * resubscription does not restart it. Before the first value arrives, readers see Idle.
     */
    val state = groupTalkMinimizedRepository.observeState()
        .distinctUntilChanged()
        .map { status ->
            GroupTalkMinimizedUiState(display = status)
        }
        .stateIn(
            scope = viewModelCoroutineScope,
            started = SharingStarted.WhileSubscribed(
                stopTimeoutMillis = 5_000
            ),
            initialValue = GroupTalkMinimizedUiState(
                display = GroupTalkMinimizedState.Idle
            )
        )

    private fun emitEvent(
        event: GroupTalkEvent
    ) {
        // Emitting suspends, so it runs in its own coroutine and the caller returns before
        // delivery.
        viewModelCoroutineScope.launch {
            eventFlow.emit(event)
        }
    }

    fun onStatusChanged(
        status: GroupTalkMinimizedState.Display2
    ) {
        // Statuses that carry terminateAt (Joined and Pending.Accepted) produce the timed event,
        // and Left and Declined produce the untimed one.
        when (status) {
            is GroupTalkMinimizedState.Display2.Joined -> {
                emitEvent(
                    event = ShowGroupTalkOngoingTimed(
                        callStatus = status,
                        terminateAt = status.terminateAt
                    )
                )
            }
            is GroupTalkMinimizedState.Display2.Left -> {
                emitEvent(
                    event = ShowGroupTalkOngoing(
                        callStatus = status
                    )
                )
            }
            is GroupTalkMinimizedState.Display2.Pending -> {
                // Pending is split again so that an accepted status keeps its end time.
                when (status) {
                    is GroupTalkMinimizedState.Display2.Pending.Accepted -> {
                        emitEvent(
                            event = ShowGroupTalkOngoingTimed(
                                callStatus = status,
                                terminateAt = status.terminateAt
                            )
                        )
                    }
                    is GroupTalkMinimizedState.Display2.Pending.Declined -> {
                        emitEvent(
                            event = ShowGroupTalkOngoing(
                                callStatus = status
                            )
                        )
                    }
                }
            }
        }
    }
}
