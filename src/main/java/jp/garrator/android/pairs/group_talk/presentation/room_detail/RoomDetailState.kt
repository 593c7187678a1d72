/*
 * Models the detail-screen state of a group talk room as a sealed hierarchy: Empty, plus two
 * concrete states, Ideal and PerformingAction, that each hold a room and the residence master
 * list. The shared base picks the RoomEvent for the current user from the room's status and
 * membership. It also converts between the two states and keeps the master list. resolveAction's
 * expiry check sees only the remaining time stored by the last withNow call.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import java.time.LocalDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.ProfileMarker
import unnamed.RoomEvent

sealed class RoomDetailState : ProfileMarker {
    object Empty : RoomDetailState()

    /**
     * Callable on any state, Empty included, and it always builds a fresh Ideal from the given
     * arguments.
     */
    fun ideal(room: GroupTalkRoom, residenceStateMaster: List<ProfileResidenceStateMaster>): StateBase.Ideal {
        return StateBase.Ideal(room, residenceStateMaster)
    }

    /**
     * Each subclass's withNow returns its own kind, Ideal or PerformingAction.
     */
    sealed class StateBase : RoomDetailState() {
        abstract val room: GroupTalkRoom
        abstract val residenceStateMaster: List<ProfileResidenceStateMaster>

        fun resolveAction(me: Me): RoomEvent {
            val room = room
            // An ongoing room whose remaining time has run out counts as closed.
            val remainingTime = (room as? GroupTalkRoom.Ongoing)?.remainingTime
            // Branch order sets priority: for example, a full scheduled room opened by me yields
            // Start or Scheduled, never Full.
            return when {
                remainingTime?.isZero == true || remainingTime?.isNegative == true ||
                    room is GroupTalkRoom.Closed -> RoomEvent.Closed
                room is GroupTalkRoom.Scheduled && room.isOpenedBy(me) ->
                    if (room.canOpen) RoomEvent.Start(room) else RoomEvent.Scheduled(room)
                room is GroupTalkRoom.Scheduled && room.containsMember(me) -> RoomEvent.Joined(room)
                room.hasReachedQuorum -> RoomEvent.Quorum
                room.members.size >= room.maxMembers -> RoomEvent.Full
                room is GroupTalkRoom.Scheduled -> RoomEvent.Waiting(room)
                else -> RoomEvent.Join(room)
            }
        }

        abstract fun withNow(now: LocalDateTime): StateBase

        /**
         * Always yields Ideal, even when called on PerformingAction, so it doubles as the way back
         * from the performing state.
         */
        fun copy(): Ideal {
            return Ideal(room = room, residenceStateMaster = residenceStateMaster)
        }

        fun toPerforming(): PerformingAction {
            return PerformingAction(room = room, residenceStateMaster = residenceStateMaster)
        }

        fun copyWithRoom(room: GroupTalkRoom): Ideal {
            return Ideal(room = room, residenceStateMaster = residenceStateMaster)
        }

        fun toPerformingWithRoom(room: GroupTalkRoom): PerformingAction {
            return PerformingAction(room = room, residenceStateMaster = residenceStateMaster)
        }

        data class Ideal(
            override val room: GroupTalkRoom,
            override val residenceStateMaster: List<ProfileResidenceStateMaster>
        ) : StateBase() {
            override fun withNow(now: LocalDateTime): Ideal {
                // Rooms that are not Ongoing have no remaining time to refresh, so the same
                // instance is returned.
                return (room as? GroupTalkRoom.Ongoing)?.let { copyWithRoom(it.withRemainingTime(now)) } ?: this
            }
        }

        data class PerformingAction(
            override val room: GroupTalkRoom,
            override val residenceStateMaster: List<ProfileResidenceStateMaster>
        ) : StateBase() {
            override fun withNow(now: LocalDateTime): PerformingAction {
                return (room as? GroupTalkRoom.Ongoing)?.let { toPerformingWithRoom(it.withRemainingTime(now)) } ?: this
            }
        }
    }
}
