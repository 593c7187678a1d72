/*
 * Turns a repository's stream of minimized group-talk state into a screen state, and turns a tap on
 * the minimized bar into a one-shot action that says which screen opens. The state flow and the
 * action flow are independent: state follows the repository, while actions appear only when
 * onClick is called.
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
import unnamed.GroupTalkMinimizedUiState
import unnamed.SharedFlowFactory
import unnamed.viewModelCoroutineScope

class GroupTalkMinimizedViewModel(
    groupTalkMinimizedRepository: GroupTalkMinimizedRepository
): BaseViewModel() {

    /**
     * Which screen a tap opens: the ongoing call, or the waiting room, which the host enters as
     * its executor.
     */
    data class UiAction(
        val state: GroupTalkMinimizedState.RoomState,
        val isOngoing: Boolean,
        val isExecutor: Boolean,
    )

    /**
     * Backs the public uiAction flow, which exposes it read-only so that only this class can emit.
     */
    private val actionFlow = SharedFlowFactory.create<UiAction>()
    val uiAction = actionFlow.asSharedFlow()

    /**
     * Each repository value is wrapped as the minimized state of a new UiState. Collection runs
     * while someone subscribes and stops 5 seconds after the last subscriber leaves, so a brief
     * resubscription does not restart it. Before the first value arrives, readers see Idle.
     */
    val uiState = groupTalkMinimizedRepository.observeState()
        .distinctUntilChanged()
        .map { status ->
            GroupTalkMinimizedUiState(minimizedState = status)
        }
        .stateIn(
            scope = viewModelCoroutineScope,
            started = SharingStarted.WhileSubscribed(
                stopTimeoutMillis = 5_000
            ),
            initialValue = GroupTalkMinimizedUiState(
                minimizedState = GroupTalkMinimizedState.Idle
            )
        )

    private fun emitAction(
        action: UiAction
    ) {
        // Emitting suspends, so it runs in its own coroutine and the caller returns before
        // delivery.
        viewModelCoroutineScope.launch {
            actionFlow.emit(action)
        }
    }

    fun onClick(
        status: GroupTalkMinimizedState.RoomState
    ) {
        // A room in a call (or one that has ended) opens the ongoing screen; a waiting room, or a
        // join still pending in the waiting room, opens the waiting screen.
        when (status) {
            is GroupTalkMinimizedState.RoomState.Waiting ->
                emitAction(UiAction(status, isOngoing = false, isExecutor = status.isMeHost))
            is GroupTalkMinimizedState.RoomState.Pending.TimeOnly ->
                emitAction(UiAction(status, isOngoing = false, isExecutor = false))
            is GroupTalkMinimizedState.RoomState.Pending.TimeAndPeopleNumber,
            is GroupTalkMinimizedState.RoomState.Terminated ->
                emitAction(UiAction(status, isOngoing = true, isExecutor = false))
        }
    }
}
