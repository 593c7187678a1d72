/*
 * Holds the state transitions for the room-detail screen. Each RoomDetailAction is a
 * LocalTransformer whose transform maps the current RoomDetailState to the next one. The action
 * classes apply them with ActionContext.dispatch. Every action except ToIdeal changes only
 * StateBase states and returns Empty unchanged.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import java.time.LocalDateTime

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster

import unnamed.LocalTransformer
import unnamed.ProfileMarker

internal sealed class RoomDetailReducer<T : ProfileMarker> : LocalTransformer<T, RoomDetailState> {
    /*
     * RoomDetail用のActionクラス
     */
    sealed class RoomDetailAction : RoomDetailReducer<RoomDetailState>() {
        /**
         * This is the only action here that calls into the state without first checking for
         * StateBase, so it also applies to Empty. It builds the ideal state from the room and the
         * residence master list.
         */
        data class ToIdeal(
            private val room: GroupTalkRoom,
            private val residenceStateMaster: List<ProfileResidenceStateMaster>,
        ) : RoomDetailAction() {
            override fun transform(state: RoomDetailState): RoomDetailState =
                state.ideal(room, residenceStateMaster)
        }

        /**
         * copyWithRoom is used for every StateBase, ideal or performing alike. UpdateRoom instead
         * sends performing states through toPerformingWithRoom.
         */
        data class ToIdealWithRoom(
            private val room: GroupTalkRoom,
        ) : RoomDetailAction() {
            override fun transform(state: RoomDetailState): RoomDetailState = when (state) {
                is RoomDetailState.StateBase -> state.copyWithRoom(room)
                else -> state
            }
        }

        /**
         * The given time is passed to StateBase states through withNow. For Empty the same
         * instance comes back.
         */
        data class Tick(private val now: LocalDateTime) : RoomDetailAction() {
            override fun transform(state: RoomDetailState): RoomDetailState =
                (state as? RoomDetailState.StateBase)?.withNow(now) ?: state
        }

        /**
         * The when has no else branch, so it must cover every subtype. Adding a RoomDetailState
         * subtype will stop this from compiling until that subtype is handled.
         */
        data class UpdateRoom(private val room: GroupTalkRoom) : RoomDetailAction() {
            override fun transform(state: RoomDetailState): RoomDetailState = when (state) {
                is RoomDetailState.StateBase.Ideal -> state.copyWithRoom(room)
                is RoomDetailState.StateBase.PerformingAction -> state.toPerformingWithRoom(room)
                is RoomDetailState.Empty -> state
            }
        }

        object LoadingAction : RoomDetailAction() {
            override fun transform(state: RoomDetailState): RoomDetailState =
                (state as? RoomDetailState.StateBase)?.toPerforming() ?: state
        }

        /**
         * Failure does not restore an earlier state. It returns copy() of whatever StateBase is
         * current, which after UnregisterAction is the one LoadingAction produced.
         */
        object FailureAction : RoomDetailAction() {
            override fun transform(state: RoomDetailState): RoomDetailState =
                (state as? RoomDetailState.StateBase)?.copy() ?: state
        }
    }
}
