/*
 * Pairs each group talk room with the card model that a list row shows for it. The companion
 * factories take one specific room state and build both halves from that same room. An Ongoing
 * entry therefore always carries a RoomCard.Ongoing, and scheduled and waiting rooms both become
 * Pending entries carrying a RoomCard.Pending.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.group_talk

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

sealed class RoomViewState {

    abstract val room: GroupTalkRoom

    abstract val viewType: RoomCard

    data class Ongoing(
        override val room: GroupTalkRoom,
        override val viewType: RoomCard.Ongoing
    ) : RoomViewState() {

        companion object {

            fun ofOngoing(room: GroupTalkRoom.Ongoing): Ongoing {
                return Ongoing(
                    room = room,
                    viewType = RoomCard.Ongoing.ofOngoing(room)
                )
            }
        }
    }

    /**
     * Pending covers two room states, and the card's roomType keeps which one it was built from.
     */
    data class Pending(
        override val room: GroupTalkRoom,
        override val viewType: RoomCard.Pending
    ) : RoomViewState() {

        companion object {

            fun ofScheduled(room: GroupTalkRoom.Scheduled): Pending {
                return Pending(
                    room = room,
                    viewType = RoomCard.Pending.ofScheduled(room)
                )
            }

            fun ofWaiting(room: GroupTalkRoom.Waiting): Pending {
                return Pending(
                    room = room,
                    viewType = RoomCard.Pending.ofWaiting(room)
                )
            }
        }

    }
}
