/*
 * Holds the start choice for a group talk room: either start now, or start at a chosen date and
 * time. The factories build a state from an existing room or from the current time. Every change
 * returns a new copy, and choosing a date or a time turns startNow off.
 */
package unnamed

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

data class GroupTalkRoomSchedulePickerState(
    val startNow: Boolean,
    val dateTime: LocalDateTime,
) : UiState {

    companion object Factory {
        fun fromRoom(
            room: GroupTalkRoom,
            now: LocalDateTime,
        ) = GroupTalkRoomSchedulePickerState(
            startNow = !room.startAt.isAfter(now),
            dateTime = room.startAt,
        )

        fun fromNow(now: LocalDateTime) = GroupTalkRoomSchedulePickerState(
            startNow = true,
            dateTime = now,
        )
    }

    /**
     * Null stands for "start now", even though dateTime still keeps its last value.
     */
    val dateTimeOrNull: LocalDateTime?
        get() = if (startNow) null else dateTime

    val date: LocalDate
        get() = dateTime.toLocalDate()

    val time: LocalTime
        get() = dateTime.toLocalTime()

    fun withStartNow(startNow: Boolean) = copy(startNow = startNow)

    fun withDate(date: LocalDate) = copy(
        startNow = false,
        dateTime = date.atTime(time),
    )

    /**
     * The picked time passes through roundTime with roundingMinutes before it is joined to the
     * current date.
     */
    fun withTime(time: LocalTime, roundingMinutes: Int) = copy(
        startNow = false,
        dateTime = date.atTime(time.roundTime(roundingMinutes)),
    )

    /**
     * This keeps startNow unchanged and passes the shift through roundDateTime.
     */
    fun addMinutes(minutes: Int) = copy(
        dateTime = dateTime.roundDateTime(minutes),
    )
}
