/*
 * Builds display summaries of group talk rooms from GroupTalkRoom entities, one sealed subtype per
 * room state. Each create factory copies the id and name and turns the member list into a fixed
 * number of AttendeeInfo slots: 3 for Waiting and Scheduled, 8 for Ongoing. Missing members are
 * padded with exist = false entries. The Me argument is used only to resolve each member's gender.
 * Capacitated subtypes also carry member count and capacity for overflow and summary text, and
 * Scheduled adds a short localized start time.
 */
package unnamed

import android.content.res.Resources
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

/**
 * Callers can branch exhaustively over Waiting, Scheduled and Ongoing, since no other subtype
 * exists.
 */
sealed class GroupTalkRoomSummary {
  abstract val roomId: GroupTalkRoom.ID
  abstract val roomName: String
  /**
   * Always has a fixed length set by the factory, with trailing exist = false slots when members
   * are fewer.
   */
  abstract val attendeeInfoList: xm1<AttendeeInfo>

  /**
   * ルームの参加者情報
   */
  data class AttendeeInfo(
    val exist: Boolean,
    val iconUrl: String?,
    val gender: Gender?
  )

  /**
   * 開催前または予約済みのルームのサマリー
   */
  sealed class Capacitated : GroupTalkRoomSummary() {
    // Filled from room.members.size in create, so it counts every member even though only three
    // get slots; with 5 members, hasOverflow is true and getOverflowCount returns 2.
    abstract val attendeeCount: Int
    // Taken from room.maxMembers and shown beside attendeeCount in formatSummary.
    abstract val attendeeCapacity: Int

    /** 表示する 3 名からあふれたメンバーの数 */
    fun getOverflowCount() = attendeeCount - 3

    /** 表示する 3 名を超えた参加者がいるか */
    val hasOverflow: Boolean get() = attendeeCount > 3

    /** 参加者の概要 */
    fun formatSummary(resources: Resources): String =
      resources.getString(R.string.group_talk_room_summary_capacitated_summary, attendeeCount, attendeeCapacity)

    // The helper is protected, so only Capacitated subtypes can reach it; Ongoing builds its own
    // slots.
    companion object {
      /** 先頭 3 枠分の参加者情報を作る (メンバーがいない枠は exist = false) */
      @JvmStatic
      protected fun toAttendeeInfos(members: List<GroupTalkMember.Summary>, me: Me): xm1<AttendeeInfo> =
        SG0.g(
          List(3) { i: Int ->
            val member = members.getOrNull(i)
            // An index past the member list yields null, so that slot gets exist = false with null
            // icon and gender; with 2 members the slots are [true, true, false].
            AttendeeInfo(
              exist = member != null,
              iconUrl = member?.iconUrl?.toString(),
              gender = member?.genderFor(me)
            )
          }
        )
    }
  }

  /**
   * 待機中のルームのサマリー
   */
  data class Waiting(
    override val roomId: GroupTalkRoom.ID,
    override val roomName: String,
    override val attendeeCount: Int,
    override val attendeeCapacity: Int,
    override val attendeeInfoList: xm1<AttendeeInfo>
  ) : Capacitated() {
    companion object {
      /**
       * attendeeCount and attendeeInfoList both come from room.members, so the count and the
       * filled slots agree up to three.
       */
      fun create(room: GroupTalkRoom.Waiting, me: Me): Waiting =
        Waiting(
          roomId = room.id,
          roomName = room.name,
          attendeeCount = room.members.size,
          attendeeCapacity = room.maxMembers,
          attendeeInfoList = toAttendeeInfos(room.members, me)
        )
    }
  }

  /**
   * 予約済みのルームのサマリー
   */
  data class Scheduled(
    override val roomId: GroupTalkRoom.ID,
    override val roomName: String,
    override val attendeeCount: Int,
    override val attendeeCapacity: Int,
    val startAt: LocalDateTime,
    override val attendeeInfoList: xm1<AttendeeInfo>
  ) : Capacitated() {
    /** 開始時刻 */
    fun formatStartTime(resources: Resources): String =
      resources.getString(
        R.string.group_talk_creation_time,
        getFormatter().withLocale(LocaleProvider2.locale()).format(startAt)
      )

    companion object {
      // Locale is applied per call through withLocale, so the shared formatter stays locale-free
      // and each format uses the current DisplayLocale.
      private fun getFormatter(): DateTimeFormatter = cachedFormatter
      // Built once on first use and shared by every Scheduled instance.
      private val cachedFormatter by lazy { createFormatter() }
      private fun createFormatter(): DateTimeFormatter =
        DateTimeFormatter
            .ofLocalizedTime(FormatStyle.SHORT)

      // startAt is kept as a LocalDateTime, but formatStartTime renders only its short time part.
      fun create(room: GroupTalkRoom.Scheduled, me: Me): Scheduled =
        Scheduled(
          roomId = room.id,
          roomName = room.name,
          attendeeCount = room.members.size,
          attendeeCapacity = room.maxMembers,
          startAt = room.startAt,
          attendeeInfoList = toAttendeeInfos(room.members, me)
        )
    }
  }

  /**
   * 進行中のルームのサマリー
   */
  data class Ongoing(
    override val roomId: GroupTalkRoom.ID,
    override val roomName: String,
    override val attendeeInfoList: xm1<AttendeeInfo>
  ) : GroupTalkRoomSummary() {
    companion object {
      /**
       * No count or capacity is kept, since Ongoing is not Capacitated; only the slot list
       * describes members.
       */
      fun create(room: GroupTalkRoom.Ongoing, me: Me): Ongoing =
        Ongoing(
          roomId = room.id,
          roomName = room.name,
          // 先頭 8 枠分の参加者情報
          attendeeInfoList = SG0.g(
            List(8) { i: Int ->
              val member = room.members.getOrNull(i)
              // Same padding rule as toAttendeeInfos over 8 slots; with 10 members the last 2 are
              // left out.
              AttendeeInfo(
                exist = member != null,
                iconUrl = member?.iconUrl?.toString(),
                gender = member?.genderFor(me)
              )
            }
          )
        )
    }
  }
}
