// The minimized group talk bar's status by the seconds left in the room: over 15 minutes is an
// extension, over 3 minutes the talk, then the last minutes, and none left is the end.
package jp.garrator.android.pairs.group_talk.minimized.value

import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState.RoomStatusType
import org.junit.Assert.assertEquals
import org.junit.Test

class GroupTalkMinimizedStateTest {

    @Test
    fun statusFollowsTheSecondsLeft() {
        assertEquals(RoomStatusType.Extended, RoomStatusType.fromLeftSec(901))
        assertEquals(RoomStatusType.Ongoing, RoomStatusType.fromLeftSec(900))
        assertEquals(RoomStatusType.ComingSoonEnd, RoomStatusType.fromLeftSec(180))
        assertEquals(RoomStatusType.ComingSoonEnd, RoomStatusType.fromLeftSec(1))
        assertEquals(RoomStatusType.End, RoomStatusType.fromLeftSec(0))
        assertEquals(RoomStatusType.End, RoomStatusType.fromLeftSec(-5))
    }
}
