// How a group talk room list tells its rows apart on a refresh (GroupTalkRoomItem's diff rules): one room is one row,
// and a room whose state changed is rebound.
package unnamed

import java.time.Duration
import java.time.LocalDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.RoomViewState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupTalkRoomItemTest {
    private val at = LocalDateTime.of(2026, 1, 2, 20, 0)

    private fun item(id: Long, left: Duration) = GroupTalkRoomItem(
        RoomViewState.Ongoing.ofOngoing(
            GroupTalkRoom.Ongoing(GroupTalkRoom.ID(id), "talk", emptyList(), 6, false, at, at, 60, at.plusHours(1), left),
        ),
    ) {}

    @Test
    fun aRoomIsOneRowAndIsReboundWhenItChanges() {
        val room = item(8, Duration.ofMinutes(30))
        val later = item(8, Duration.ofMinutes(10))
        val other = item(9, Duration.ofMinutes(30))
        assertEquals(listOf(true, false), listOf(room.isSameAs(later), room.hasSameContentAs(later)))
        assertEquals(false, room.isSameAs(other))
    }
}
