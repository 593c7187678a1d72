/*
 * Exposes the room type of a categorized group talk room list fragment as a callable object,
 * reading fragment.roomType on every call.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.group_talk.presentation.categorized_room_list.GroupTalkCategorizedRoomListFragment

class RoomTypeResolver {
    operator fun invoke(
        fragment: GroupTalkCategorizedRoomListFragment,
    ): GroupTalkRoom.Type = fragment.roomType
}
