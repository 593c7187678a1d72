/*
 * A group-talk room: the quorum rule (only even rooms, counted against the host's kind) and the
 * room with its connection info surviving the Parcel that carries it between screens.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk

import android.net.Uri
import android.os.Parcel
import java.time.LocalDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember.Summary.SummaryWithoutPartner
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Rooms and members are built positionally, with every field fixed except what each case varies:
 * the member list, the host flags and isEven.
 */
@RunWith(RobolectricTestRunner::class)
class GroupTalkRoomTest {

    private val at = LocalDateTime.of(2026, 1, 2, 20, 0)

    /**
     * Each member differs only in id and host flag, and the id also feeds the room UID, image URL
     * and name.
     */
    private fun member(id: String, isHost: Boolean) = SummaryWithoutPartner(
        GroupTalkMember.ID(id), 30, isHost, HpcntInfo.RoomUID("uid-$id"), Uri.parse("https://img.example/$id"),
        "name $id", 1, 13, supportsGifts = true,
    )

    /**
     * Both rooms share one time, at, with the later time arguments offset from it by one and two
     * hours.
     */
    private fun room(members: List<GroupTalkMember.Summary>, isEven: Boolean = true) = GroupTalkRoom.Scheduled(
        GroupTalkRoom.ID(7), "evening talk", members, 7, isEven, canOpen = true, at, at.plusHours(1), 0, at.plusHours(2),
    )

    @Test
    fun quorumNeedsAnEvenRoomWithAHostAndHalfItsSeats() {
        // Three members with one host reach quorum. The cases below fail quorum by dropping to two
        // members, by making the room not even, and by clearing every host flag.
        val three = listOf(member("a", isHost = true), member("b", false), member("c", false))
        assertTrue(room(three).hasReachedQuorum)
        assertFalse(room(three.take(2)).hasReachedQuorum)
        assertFalse(room(three, isEven = false).hasReachedQuorum)
        assertFalse(room(three.map { it.copy(isHost = false) }).hasReachedQuorum)
    }

    @Test
    fun createdRoomSurvivesAParcel() {
        val created = GroupTalkCreatedRoom.Pending.Scheduled(
            HpcntInfo(HpcntInfo.ID("hp-1"), HpcntInfo.RoomUID("uid-a"), "token"),
            room(listOf(member("a", isHost = true), member("b", false))),
        )
        // After writing, the read position is reset to 0 so createFromParcel reads from the start.
        // The result must equal the original, and the Parcel is then recycled.
        val parcel = Parcel.obtain()
        created.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(created, GroupTalkCreatedRoom.Pending.Scheduled.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
