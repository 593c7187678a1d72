/*
 * Builds the display state for a group talk room detail screen as a sealed hierarchy.
 * UpcomingRoomState covers scheduled and waiting rooms, and FinishedRoomState covers ongoing and
 * closed rooms. Each concrete state is made by its companion create from the matching
 * GroupTalkRoom variant, the residence master list, the RoomEvent used as the main action and a
 * flag for the secondary button. Every factory converts members through the shared
 * toAttendeeInfoList. The base class then derives the attendee summary text, the action label and
 * whether the action is enabled from the fields each state provides.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import android.content.Context
import android.net.Uri
import android.view.View
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.time.temporal.ChronoField
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster
import unnamed.ColorResources
import unnamed.LocaleProvider2
import unnamed.RoomEvent
import unnamed.StringResources2
import unnamed.TimeFormatter

sealed class RoomDetailState2 {
    companion object {
        /**
         * Maps each member summary to an AttendeeInfo in the same order, using toDetail with the
         * residence master list to resolve the details. An empty member list gives an empty list.
         * Every create factory below relies on this so all states expose attendees the same way.
         */
        protected fun toAttendeeInfoList(
            members: List<GroupTalkMember.Summary>,
            residenceStateMaster: List<ProfileResidenceStateMaster>,
        ): List<AttendeeInfo> = members.map {
            val detail = it.toDetail(residenceStateMaster)
            AttendeeInfo(
                id = detail.id,
                iconUrl = detail.iconUrl,
                isHost = detail.isHost,
                age = detail.age,
                residenceState = detail.residenceState,
                canAccessProfile = detail.canAccessProfile,
            )
        }
    }

    /**
     * Upcoming states always show the header and hide the footer. Each subclass must supply a
     * formatted start time for the header.
     */
    sealed class UpcomingRoomState : RoomDetailState2() {
        companion object {
            /**
             * The builder is created once and turned into a new formatter on every formatStartAt
             * call with LocaleProvider2.current(), so a locale change is picked up on the next
             * call. Output is the long localized date, the short weekday inside full-width
             * parentheses, then the short localized time, with no separator between the closing
             * parenthesis and the time.
             */
            private val dateTimeFormatterBuilder: DateTimeFormatterBuilder = DateTimeFormatterBuilder()
                .append(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
                .appendLiteral('（')
                .appendText(ChronoField.DAY_OF_WEEK, TextStyle.SHORT)
                .appendLiteral('）')
                .append(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
        }

        override val headerVisibility: Int get() = View.VISIBLE
        override val footerVisibility: Int get() = View.GONE
        abstract fun formatStartAt(): String

        /**
         * Scheduled states share the neutral accent and the start-time formatting. Whether the
         * secondary button is available follows isHost, so the two values cannot differ.
         */
        sealed class ScheduledRoomState : UpcomingRoomState() {
            override val iconResId: Int = StringResources2.scheduledRoomIcon
            override val accentColor: Int = ColorResources.neutral
            abstract val startAt: LocalDateTime
            abstract val isHost: Boolean
            override val isSubActionButtonAvailable: Boolean get() = isHost
            override fun formatStartAt(): String = startAt.format(
                dateTimeFormatterBuilder.toFormatter(LocaleProvider2.current()),
            )

            /**
             * Scheduled room whose main action is offered normally; it takes a span of 8 and
             * inherits action availability and label from the base class.
             */
            data class Ideal
            internal constructor(
                val roomId: GroupTalkRoom.ID,
                override val roomName: String,
                override val attendeeCount: Int,
                override val attendeeCapacity: Int,
                override val attendeeInfoList: List<AttendeeInfo>,
                override val startAt: LocalDateTime,
                override val action: RoomEvent,
                override val isHost: Boolean,
            ) : ScheduledRoomState() {
                override val spanSize: Int get() = 8

                companion object {
                    /**
                     * The isSubActionButtonAvailable argument is stored as isHost. Through the
                     * ScheduledRoomState getter, the resulting state reports that same value back
                     * as isSubActionButtonAvailable.
                     */
                    fun create(
                        room: GroupTalkRoom.Scheduled,
                        residenceStateMaster: List<ProfileResidenceStateMaster>,
                        action: RoomEvent,
                        isSubActionButtonAvailable: Boolean,
                    ) = Ideal(
                        roomId = room.id,
                        roomName = room.name,
                        attendeeCount = room.members.size,
                        attendeeCapacity = room.maxMembers,
                        attendeeInfoList = toAttendeeInfoList(room.members, residenceStateMaster),
                        startAt = room.startAt,
                        action = action,
                        isHost = isSubActionButtonAvailable,
                    )
                }
            }

            /**
             * Same data as Ideal, but with a span of 0. isActionAvailable is false and the action
             * label is empty, whatever RoomEvent was passed in.
             */
            data class PerformingAction
            internal constructor(
                val roomId: GroupTalkRoom.ID,
                override val roomName: String,
                override val attendeeCount: Int,
                override val attendeeCapacity: Int,
                override val attendeeInfoList: List<AttendeeInfo>,
                override val startAt: LocalDateTime,
                override val action: RoomEvent,
                override val isHost: Boolean,
            ) : ScheduledRoomState() {
                override val spanSize: Int get() = 0
                override val isActionAvailable: Boolean get() = false

                // Overrides the base lookup so no string resource is resolved for this state.
                override fun getActionText(context: Context): String {
                    return ""
                }

                companion object {
                    fun create(
                        room: GroupTalkRoom.Scheduled,
                        residenceStateMaster: List<ProfileResidenceStateMaster>,
                        action: RoomEvent,
                        isSubActionButtonAvailable: Boolean,
                    ) = PerformingAction(
                        roomId = room.id,
                        roomName = room.name,
                        attendeeCount = room.members.size,
                        attendeeCapacity = room.maxMembers,
                        attendeeInfoList = toAttendeeInfoList(room.members, residenceStateMaster),
                        startAt = room.startAt,
                        action = action,
                        isHost = isSubActionButtonAvailable,
                    )
                }
            }
        }

        /**
         * Waiting room: unlike the scheduled states, the secondary-button flag is stored directly
         * rather than derived from isHost, and the room icon and accent colour are used.
         */
        data class Waiting
        internal constructor(
            val roomId: GroupTalkRoom.ID,
            override val roomName: String,
            override val attendeeCount: Int,
            override val attendeeCapacity: Int,
            override val attendeeInfoList: List<AttendeeInfo>,
            override val action: RoomEvent,
            override val isSubActionButtonAvailable: Boolean,
            val startAt: LocalDateTime,
        ) : UpcomingRoomState() {
            override val spanSize: Int get() = 8
            override val iconResId: Int = StringResources2.roomIcon
            override val accentColor: Int = ColorResources.accent
            override fun formatStartAt(): String = startAt.format(
                dateTimeFormatterBuilder.toFormatter(LocaleProvider2.current()),
            )

            companion object {
                fun create(
                    room: GroupTalkRoom.Waiting,
                    residenceStateMaster: List<ProfileResidenceStateMaster>,
                    action: RoomEvent,
                    isSubActionButtonAvailable: Boolean,
                ) = Waiting(
                    roomId = room.id,
                    roomName = room.name,
                    attendeeCount = room.members.size,
                    attendeeCapacity = room.maxMembers,
                    attendeeInfoList = toAttendeeInfoList(room.members, residenceStateMaster),
                    action = action,
                    isSubActionButtonAvailable = isSubActionButtonAvailable,
                    startAt = room.startAt,
                )
            }
        }
    }

    /**
     * Finished states hide the header and show the footer, use a span of 8 and a fixed icon and
     * accent. Subclasses supply the status colour and text, which need a Context to resolve.
     */
    sealed class FinishedRoomState : RoomDetailState2() {
        override val iconResId: Int = StringResources2.roomIcon
        override val accentColor: Int = ColorResources.accent
        override val spanSize: Int get() = 8
        override val headerVisibility: Int get() = View.GONE
        override val footerVisibility: Int get() = View.VISIBLE
        abstract fun resolveColor(context: Context): Int
        abstract fun resolveStatusText(context: Context): String

        /**
         * Room in progress; it carries the remaining time as whole minutes computed by create.
         */
        data class Ongoing
        internal constructor(
            val roomId: GroupTalkRoom.ID,
            override val roomName: String,
            override val attendeeCount: Int,
            override val attendeeCapacity: Int,
            override val attendeeInfoList: List<AttendeeInfo>,
            override val action: RoomEvent,
            override val isSubActionButtonAvailable: Boolean,
            val remainingTimeInMinutes: Long,
        ) : FinishedRoomState() {
            // Picks the colour by remaining minutes: 5 or 4 gives timeRemaining, 3, 2 or 1 gives
            // timeRunningOut, and 0 or any negative value gives neutral. The chosen resource is
            // resolved through context.getColor.
            override fun resolveColor(context: Context): Int = context.getColor(
                when {
                    remainingTimeInMinutes > 3L -> ColorResources.timeRemaining
                    remainingTimeInMinutes > 0L -> ColorResources.timeRunningOut
                    else -> ColorResources.neutral
                },
            )

            // Shows the already rounded minute count, so a room with 61 seconds left is shown as 2
            // minutes.
            override fun resolveStatusText(context: Context): String =
                TimeFormatter.formatMinutesAsClock(remainingTimeInMinutes)

            companion object {
                // Rounding worked through: 61 s gives (61 + 59) / 60 = 2, 60 s gives 1, 0 s gives
                // 0. Long division truncates toward zero, so -30 s gives 29 / 60 = 0.
                fun create(
                    room: GroupTalkRoom.Ongoing,
                    residenceStateMaster: List<ProfileResidenceStateMaster>,
                    action: RoomEvent,
                    isSubActionButtonAvailable: Boolean,
                ) = Ongoing(
                    roomId = room.id,
                    roomName = room.name,
                    attendeeCount = room.members.size,
                    attendeeCapacity = room.maxMembers,
                    // Remaining seconds rounded up to whole minutes.
                    remainingTimeInMinutes = ((room.remainingTime.seconds + 59) / 60),
                    attendeeInfoList = toAttendeeInfoList(room.members, residenceStateMaster),
                    action = action,
                    isSubActionButtonAvailable = isSubActionButtonAvailable,
                )
            }
        }

        /**
         * Closed room: the colour is always neutral and the status text is always the fixed closed
         * string, regardless of the room data.
         */
        data class Closed
        internal constructor(
            val roomId: GroupTalkRoom.ID,
            override val roomName: String,
            override val attendeeCount: Int,
            override val attendeeCapacity: Int,
            override val attendeeInfoList: List<AttendeeInfo>,
            override val action: RoomEvent,
            override val isSubActionButtonAvailable: Boolean,
        ) : FinishedRoomState() {
            override fun resolveColor(context: Context): Int = context.getColor(ColorResources.neutral)
            override fun resolveStatusText(context: Context): String =
                context.getString(StringResources2.closedStatusText)

            companion object {
                fun create(
                    room: GroupTalkRoom.Closed,
                    residenceStateMaster: List<ProfileResidenceStateMaster>,
                    action: RoomEvent,
                    isSubActionButtonAvailable: Boolean,
                ) = Closed(
                    roomId = room.id,
                    roomName = room.name,
                    attendeeCount = room.members.size,
                    attendeeCapacity = room.maxMembers,
                    attendeeInfoList = toAttendeeInfoList(room.members, residenceStateMaster),
                    action = action,
                    isSubActionButtonAvailable = isSubActionButtonAvailable,
                )
            }
        }
    }

    /**
     * Header and footer visibility hold android.view.View visibility constants, VISIBLE or GONE in
     * the subclasses here.
     */
    abstract val headerVisibility: Int
    abstract val footerVisibility: Int
    abstract val accentColor: Int
    abstract val roomName: String
    abstract val attendeeCount: Int
    abstract val attendeeCapacity: Int
    abstract val attendeeInfoList: List<AttendeeInfo>
    abstract val spanSize: Int
    abstract val iconResId: Int
    abstract val action: RoomEvent
    /**
     * Defaults to the availability reported by the action itself; only PerformingAction overrides
     * it, forcing false.
     */
    open val isActionAvailable: Boolean
        get() = action.isAvailable
    abstract val isSubActionButtonAvailable: Boolean

    /**
     * Fills the attendee format resource with the count first and the capacity second, for example
     * 3 members out of 8 gives the string for arguments 3 and 8.
     */
    fun formatSummary(context: Context): String =
        context.getString(StringResources2.attendeeCountFormat, attendeeCount, attendeeCapacity)

    /**
     * Chooses the label resource by the concrete RoomEvent type and resolves it with the given
     * Context. The state classes here only override this in PerformingAction.
     */
    open fun getActionText(context: Context): String = context.getString(
        when (action) {
            is RoomEvent.Join -> StringResources2.joinLabel
            is RoomEvent.Waiting -> StringResources2.reserveLabel
            is RoomEvent.Start -> StringResources2.startLabel
            is RoomEvent.Scheduled -> StringResources2.enterLabel
            is RoomEvent.Joined -> StringResources2.cancelApplicationLabel
            RoomEvent.Closed, RoomEvent.Quorum, RoomEvent.Full -> StringResources2.closeLabel
        },
    )

    /**
     * Flattened attendee data for the list UI. It is built only through toAttendeeInfoList from
     * member details, with the constructor restricted to this module.
     */
    data class AttendeeInfo
    internal constructor(
        val id: GroupTalkMember.ID,
        val iconUrl: Uri,
        val isHost: Boolean,
        val age: Int,
        val residenceState: String,
        val canAccessProfile: Boolean,
    )
}
