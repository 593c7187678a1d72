/*
 * Builds the scheduled-room list request for one local calendar day: the day's first and last
 * instants in the device time zone are shifted to UTC, formatted, and sent with the paging cursor
 * and the Scheduled type.
 */
package jp.garrator.android.pairs.group_talk.infrastructure.api

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

import unnamed.DateTimeUtils
import unnamed.GroupTalkTalkListWithCursorResponse

// region GroupTalkClient.getRoomListScheduled

/**
 * グループトーク（予約済み）一覧を取得する
 *
 * [date]に指定したその日のグループトークの予約部屋一覧のみを取得する
 *
 * @param date 予約部屋一覧の取得条件となる日付
 */
internal suspend fun GroupTalkClient.getRoomListScheduled(
    date: LocalDate,
    cursor: String?
): GroupTalkTalkListWithCursorResponse {
    // Start of the day in the device zone, moved to UTC; with a UTC+9 device, local midnight
    // becomes 15:00 UTC on the previous day.
    val targetZonedDateTimeStartAt = LocalDateTime
        .of(date, LocalTime.MIN)
        .atZone(ZoneId.systemDefault())
        .withZoneSameInstant(ZoneId.of("UTC"))
        .toOffsetDateTime()
    // LocalTime.MAX is 23:59:59.999999999, so the range ends just before the next local midnight,
    // which is 14:59:59.999999999 UTC under UTC+9.
    val targetZonedDateTimeEndAt = LocalDateTime
        .of(date, LocalTime.MAX)
        .atZone(ZoneId.systemDefault())
        .withZoneSameInstant(ZoneId.of("UTC"))
        .toOffsetDateTime()

    // the first parameter keeps its default value
    return service.getRoomList(
        cursor = cursor,
        type = GroupTalkRoom.Type.Scheduled.apiValue,
        startAt = DateTimeUtils.isoFormatter.format(targetZonedDateTimeStartAt),
        endAt = DateTimeUtils.isoFormatter.format(targetZonedDateTimeEndAt)
    )
}
// endregion
