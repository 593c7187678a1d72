/*
 * What the room detail's main button does for the signed-in user, written from its callers:
 * RoomDetailState.resolveAction picks it from the room's status and membership, RoomDetailState2
 * labels the button by it, and the detail sheet runs an Action (one that carries its room) on a
 * click: join a waiting or ongoing room, register for a scheduled one (Waiting), cancel that
 * registration (Joined), open the host's scheduled room (Start), or, before the host may open it
 * (Scheduled), change its start time. The others leave the button disabled.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

sealed class RoomEvent {
    open val isAvailable: Boolean get() = false

    sealed class Action(val payload: GroupTalkRoom) : RoomEvent() {
        override val isAvailable: Boolean get() = true
    }

    class Join(room: GroupTalkRoom) : Action(room)
    class Waiting(room: GroupTalkRoom) : Action(room)
    class Joined(room: GroupTalkRoom) : Action(room)
    class Start(room: GroupTalkRoom) : Action(room)
    class Scheduled(room: GroupTalkRoom) : Action(room)
    object Closed : RoomEvent()
    object Quorum : RoomEvent()
    object Full : RoomEvent()
}
