/*
 * What the room detail's main button does for the signed-in user (RoomDetailState.resolveAction), by the order of its
 * rules: a closed room (or an ongoing one out of time) first, then the host's scheduled room, the user's registration,
 * a room at its quorum, a full room, and otherwise registering for a scheduled room or joining another.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import android.net.Uri
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.HpcntInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DebuggingInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.LikeLog
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.PointLog
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Setting
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.BeginnerPackage
import jp.garrator.android.pairs.core.main.legacy.java.value.IdentityProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.SingleProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.legacy.UserStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.RoomEvent

/**
 * Every case is resolved against the same me(), whose id "u1" is what member lists use to make a
 * room the user's own, either as host or as a registration.
 */
@RunWith(RobolectricTestRunner::class)
class RoomDetailStateTest {
    /**
     * This one fixed moment stamps every room, so the rooms differ only in the fields each test
     * sets.
     */
    private val at = LocalDateTime.of(2026, 1, 2, 20, 0)
    /**
     * The host's id "h" is not the user's, so a room with only this member is neither hosted nor
     * joined by the user.
     */
    private val host = member("h", isHost = true)

    @Test
    fun closedComesFirstThenTheHostsOwnRoom() {
        // An ongoing room with zero time left resolves to Closed, the same as a room that really
        // is closed.
        assertEquals(RoomEvent.Closed, resolve(ongoing(Duration.ZERO)))
        assertEquals(RoomEvent.Closed, resolve(GroupTalkRoom.Closed(GroupTalkRoom.ID(9), "talk", listOf(host), 6, false, at, at, 0, at)))
        // the host's own room, full as it is, is theirs to open or wait for
        val mine = listOf(member("u1", isHost = true), member("x", false))
        // Here the user "u1" is the host, and the room holds 2 of 2 members. It still resolves to
        // Start when it can be opened and to Scheduled when it can't, so the host's rule is
        // checked before fullness.
        assertTrue(resolve(scheduled(mine, canOpen = true, max = 2)) is RoomEvent.Start)
        assertTrue(resolve(scheduled(mine, canOpen = false, max = 2)) is RoomEvent.Scheduled)
    }

    @Test
    fun aRegistrationBeatsQuorumAndFullness() {
        // The room is 2 of 2 with even set, but "u1" is a member, so Joined wins over both Quorum
        // and Full.
        assertTrue(resolve(scheduled(listOf(host, member("u1", false)), max = 2, even = true)) is RoomEvent.Joined)
        // With member "x" in place of the user, the even flag alone decides the result: set here,
        // it gives Quorum, and on the next line, left unset, the same full room gives Full.
        assertEquals(RoomEvent.Quorum, resolve(scheduled(listOf(host, member("x", false)), max = 2, even = true)))
        assertEquals(RoomEvent.Full, resolve(scheduled(listOf(host, member("x", false)), max = 2)))
    }

    @Test
    fun otherwiseTheUserRegistersForAScheduledRoomAndJoinsAnother() {
        // A scheduled room with one of six seats taken and no place for the user resolves to
        // Waiting, the registration action.
        assertTrue(resolve(scheduled(listOf(host))) is RoomEvent.Waiting)
        // An ongoing room with three minutes left resolves to Join, and so does a waiting room on
        // the next line.
        assertTrue(resolve(ongoing(Duration.ofMinutes(3))) is RoomEvent.Join)
        assertTrue(resolve(GroupTalkRoom.Waiting(GroupTalkRoom.ID(10), "talk", listOf(host), 6, false, at, at, 0, at)) is RoomEvent.Join)
    }

    /**
     * Every case starts from RoomDetailState.Empty and takes the room through ideal, with an empty
     * second list.
     */
    private fun resolve(room: GroupTalkRoom) = RoomDetailState.Empty.ideal(room, emptyList()).resolveAction(me())

    /**
     * Only id and isHost vary between members; the id also forms the room uid, the image URL and
     * the name.
     */
    private fun member(id: String, isHost: Boolean) = GroupTalkMember.Summary.SummaryWithoutPartner(
        GroupTalkMember.ID(id), 30, isHost, HpcntInfo.RoomUID("uid-$id"), Uri.parse("https://img.example/$id"),
        "name $id", 1, 13, supportsGifts = true,
    )

    /**
     * By default a scheduled room has six seats, even unset, and can't be opened.
     */
    private fun scheduled(members: List<GroupTalkMember.Summary>, canOpen: Boolean = false, max: Int = 6, even: Boolean = false) =
        GroupTalkRoom.Scheduled(GroupTalkRoom.ID(7), "talk", members, max, even, canOpen, at, at.plusHours(1), 0, at.plusHours(2))

    /**
     * An ongoing room that differs from case to case only in the time it has left.
     */
    private fun ongoing(left: Duration) = GroupTalkRoom.Ongoing(
        GroupTalkRoom.ID(8), "talk", listOf(host), 6, false, at, at, 60, at.plusHours(1), left,
    )

    /**
     * A fixed instant that fills me()'s time fields, so building the user never depends on the
     * clock.
     */
    private val time = ZonedDateTime.parse("2024-05-01T10:00:00+09:00")

    /**
     * Only the first argument, "u1", is matched by the tests above; every other field just
     * satisfies the constructor.
     */
    private fun me() = Me(
        "u1", 31, 2, Gender.Male,
        listOf(Image(1, ImageType.Main, false, false, ReviewStatus.OK, 0, "main.png", null)),
        listOf(), false, "nick", DebuggingInfo(11), true, 3, AgeProofStatus.Verified, LocalDate.of(1993, 1, 2),
        LocalDate.of(1993, 1, 3), true, false, listOf(), 4, "comp", 5, time, time.plusDays(1), listOf(), 6, "fb", true,
        "link", "first", 7, true, 172, listOf(), "edu", "intro?", "job", "", "intro",
        IdentityProofStatus.Verified, SingleProofStatus.InReview, false, true, listOf(), "last", true,
        LikeLog(1, 8, 1, "p", "r", "t"), false, 9, 10L, true, true, false, BeginnerPackage(BeginnerPackage.Status.Inactive),
        "token", listOf(), listOf(), 12, listOf(),
        PointLog(1, 13, "2024-01-01", 1, "item", 0, 1, "r", "rec", "sub", time, 14),
        false, false, false, true, false, profile, 80, 1, "push", false,
        Setting(true, false, time, true, false, true, false, 15, true, false, true, false, true, false, time, true,
            LocalTime.of(9, 0), null, LocalTime.of(1, 0), false, true, false, true, true, time),
        16L, true, UserStatus.Free, listOf(), listOf(), true, false, setOf(), setOf(),
    )

    /**
     * This is declared below me() but read only when a test calls me(), and by then construction
     * has already initialized it.
     */
    private val profile = Me.Profile(
        "income", 1, "blood", 2, "body", 3, "child", 4, "cost", 5, "drink", 6, "edu", 7, "eduOther",
        "holiday", 8, "homeCountry", 9, "homeState", 10, "housework", 11, "meet", 12, "job", 13, "jobOther",
        "login", 14, "lodger", 15, "marital", 16, "nth", 17, "religion", 18, "country", 19, "state", 20,
        "infj", 21, "smoke", 22, "social", 23, "want", 24, "marry", 25,
    )
}
