/*
 * Requests the top-screen room list for one local day, limited to the given room types. The day
 * bounds are the device-zone midnight and last nanosecond, shifted to UTC the same way as for the
 * scheduled list.
 */
package jp.garrator.android.pairs.group_talk.infrastructure.api

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

import unnamed.DateTimeUtils
import unnamed.GroupTalkRoomListTopResponse

// region GroupTalkClient.getRoomListTop

/**
 * トップ画面向けのグループトーク一覧を取得する
 *
 * @param date 絞り込み日付
 * @param types 取得するグループトークの種別
 */
internal suspend fun GroupTalkClient.getRoomListTop(
    date: LocalDate,
    types: List<GroupTalkRoom.Type>
): GroupTalkRoomListTopResponse {
    val targetZonedDateTimeStartAt = LocalDateTime
        .of(date, LocalTime.MIN)
        .atZone(ZoneId.systemDefault())
        .withZoneSameInstant(ZoneId.of("UTC"))
        .toOffsetDateTime()
    val targetZonedDateTimeEndAt = LocalDateTime
        .of(date, LocalTime.MAX)
        .atZone(ZoneId.systemDefault())
        .withZoneSameInstant(ZoneId.of("UTC"))
        .toOffsetDateTime()

    // Arguments are positional: the API values of the types in their given order, then start, then
    // end; an empty types list is passed on as empty.
    return service.getRoomListTop(
        types.map { it.apiValue },
        DateTimeUtils.isoFormatter.format(targetZonedDateTimeStartAt),
        DateTimeUtils.isoFormatter.format(targetZonedDateTimeEndAt)
    )
}
// endregion
