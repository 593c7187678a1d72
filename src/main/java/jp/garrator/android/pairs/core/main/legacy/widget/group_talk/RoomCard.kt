/*
 * Turns a group talk room into display values for a room card: counts, name, up to three attendee
 * icons, and either a start time or a remaining-time clock. Pending and Ongoing are built by
 * companion factories from the matching GroupTalkRoom state. Each fixes its ongoingVisibility and
 * pendingVisibility so that exactly one of the two sections is VISIBLE and the other is GONE.
 * Shared helpers format the attendance line and build the fixed three-slot attendee list.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.group_talk

import android.content.Context
import android.net.Uri
import android.view.View
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.ColorResources
import unnamed.StringResources
import unnamed.TimeFormatter

sealed class RoomCard {

    abstract val attendeeCount: Int
    abstract val attendeeCapacity: Int
    abstract val roomName: String
    abstract val attendeeInfoList: List<AttendeeInfo>

    abstract val ongoingVisibility: Int
    abstract val pendingVisibility: Int

    // 表示される参加者以外の人数
    val openSlots: Int
        get() = attendeeCount - 3

    /**
     * roomType records whether the card came from a scheduled room or a waiting room, since both
     * factories produce this same class.
     */
    data class Pending(
        override val roomName: String,
        val roomType: GroupTalkRoom.Type,
        override val attendeeCount: Int,
        override val attendeeCapacity: Int,
        override val attendeeInfoList: List<AttendeeInfo>,
        val startAt: LocalDateTime
    ) : RoomCard() {

        companion object {

            fun ofScheduled(room: GroupTalkRoom.Scheduled): Pending {
                return Pending(
                    roomName = room.name,
                    roomType = GroupTalkRoom.Type.Scheduled,
                    attendeeCount = room.members.size,
                    attendeeCapacity = room.maxMembers,
                    attendeeInfoList = RoomCard.toAttendeeInfoList(room.members),
                    startAt = room.startAt
                )
            }

            fun ofWaiting(room: GroupTalkRoom.Waiting): Pending {
                return Pending(
                    roomName = room.name,
                    roomType = GroupTalkRoom.Type.Waiting,
                    attendeeCount = room.members.size,
                    attendeeCapacity = room.maxMembers,
                    attendeeInfoList = RoomCard.toAttendeeInfoList(room.members),
                    startAt = room.startAt
                )
            }
        }

        override val ongoingVisibility: Int
            get() = View.GONE

        override val pendingVisibility: Int
            get() = View.VISIBLE

        /**
         * Builds the pattern from a localized string resource and applies the context's current
         * locale, so the layout and any month or day names follow the user's language.
         */
        fun formatStartAt(context: Context): String {
            return startAt.format(
                DateTimeFormatter.ofPattern(
                    context.getString(StringResources.start_at_format),
                    context.resources.configuration.locales[0]
                )
            )
        }
    }

    data class Ongoing(
        override val roomName: String,
        override val attendeeCount: Int,
        override val attendeeCapacity: Int,
        override val attendeeInfoList: List<AttendeeInfo>,
        val remainingTimeInMinutes: Long
    ) : RoomCard() {

        companion object {

            /**
             * For example, 120 seconds gives 179 / 60 = 2 and 121 seconds gives 3; a zero duration
             * gives 0, which getStatusColor treats as over.
             */
            fun ofOngoing(room: GroupTalkRoom.Ongoing): Ongoing {
                return Ongoing(
                    roomName = room.name,
                    attendeeCount = room.members.size,
                    attendeeCapacity = room.maxMembers,
                    attendeeInfoList = RoomCard.toAttendeeInfoList(room.members),
                    // remaining seconds rounded up to whole minutes
                    remainingTimeInMinutes = (room.remainingTime.seconds + 59) / 60
                )
            }
        }

        override val ongoingVisibility: Int
            get() = View.VISIBLE

        override val pendingVisibility: Int
            get() = View.GONE

        /**
         * There are three bands by whole minutes: 4 or more uses the long colour, 1 to 3 uses the
         * short colour, and 0 or less uses the over colour.
         */
        fun getStatusColor(context: Context): Int {
            return when {
                remainingTimeInMinutes > 3 -> context.getColor(ColorResources.remaining_time_long)
                remainingTimeInMinutes > 0 -> context.getColor(ColorResources.remaining_time_short)
                else -> context.getColor(ColorResources.remaining_time_over)
            }
        }

        fun formatRemainingTime(): String {
            return TimeFormatter.formatMinutesAsClock(remainingTimeInMinutes)
        }
    }

    /**
     * Fills attendee_count_format with attendeeCount first and attendeeCapacity second, in that
     * argument order.
     */
    fun describeAttendance(context: Context): String {
        return context.getString(StringResources.attendee_count_format, attendeeCount, attendeeCapacity)
    }

    /**
     * exist tells a filled slot from an empty placeholder, and iconUrl is always null for
     * placeholders.
     */
    data class AttendeeInfo(
        val exist: Boolean,
        val iconUrl: Uri?
    )

    companion object {

        fun toAttendeeInfoList(members: List<GroupTalkMember.Summary>): List<AttendeeInfo> {
            // Always returns exactly three slots, the same three that openSlots subtracts; one
            // member gives [member, empty, empty], and members after the third are left out.
            return (0 until 3).map { index ->
                AttendeeInfo(
                    exist = (index < members.size),
                    iconUrl = if (index < members.size) {
                        members[index].iconUrl
                    } else null
                )
            }
        }
    }
}
