/*
 * Models the edit screen's transitions as actions that each map one EditState to the next, forming
 * a small state machine. ToPreparation enters Preparation from any state. StartLoading moves
 * Preparation or any TalkState into Loading. MarkSuccess turns Loading into Success, while
 * FinishLoading sends Loading back to Preparation. An action that doesn't fit the current phase
 * returns the state unchanged, and every transition carries the talk and picker state over.
 */
package jp.garrator.android.pairs.group_talk.presentation.edit

import java.time.LocalDateTime

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

import unnamed.GroupTalkRoomSchedulePickerState
import unnamed.LocalTransformer
import unnamed.ProfileMarker

sealed class EditAction<ROOT : ProfileMarker> : LocalTransformer<ROOT, EditState> {

    sealed class StateAction : EditAction<EditState>() {

        /**
         * Initial has no talk to carry, so loading cannot start before ToPreparation. A Success
         * state can be put back into Loading.
         */
        object StartLoading : StateAction() {
            override fun transform(state: EditState): EditState {
                return when (state) {
                    is EditState.Preparation -> {
                        EditState.TalkState.Loading(state.talk, state.schedulePickerState)
                    }
                    is EditState.TalkState -> {
                        EditState.TalkState.Loading(state.talk, state.schedulePickerState)
                    }
                    is EditState.Initial -> state
                }
            }
        }

        data class ToPreparation(
            val talk: GroupTalkRoom,
            val now: LocalDateTime,
        ) : StateAction() {
            override fun transform(state: EditState): EditState {
                // Ignores the previous state entirely and rebuilds the picker from the room and
                // the given time.
                return EditState.Preparation(talk, GroupTalkRoomSchedulePickerState.fromRoom(talk, now))
            }
        }

        /**
         * Only a load in progress falls back to Preparation; Success is kept as it is.
         */
        object FinishLoading : StateAction() {
            override fun transform(state: EditState): EditState {
                return when (state) {
                    is EditState.Initial -> state
                    is EditState.Preparation -> state
                    is EditState.TalkState.Loading -> {
                        EditState.Preparation(state.talk, state.schedulePickerState)
                    }
                    is EditState.TalkState.Success -> state
                }
            }
        }

        object MarkSuccess : StateAction() {
            override fun transform(state: EditState): EditState {
                // Success is reachable only from Loading, so repeating MarkSuccess leaves an
                // existing Success unchanged.
                if (state is EditState.TalkState.Loading) {
                    return EditState.TalkState.Success(state.talk, state.schedulePickerState)
                }
                return state
            }
        }


        data class SetSchedulePickerState(
            val schedulePickerState: GroupTalkRoomSchedulePickerState,
        ) : StateAction() {
            override fun transform(state: EditState): EditState {
                // The picker can change only in Preparation; during loading or after success the
                // new value is dropped.
                return when (state) {
                    is EditState.Initial -> state
                    is EditState.Preparation -> {
                        state.copy(schedulePickerState = schedulePickerState)
                    }
                    is EditState.TalkState -> state
                }
            }
        }
    }
}
