/*
 * Models what a minimized group-talk view shows: either Idle, or a RoomState snapshot of one room
 * with the user's image, other members' images and a RoomStatusType. Pending states get their
 * status from the seconds left in the room, while Waiting and Terminated fix their status.
 * UserImage pairs an image Uri with a Gender and chooses the gender icon.
 */
package jp.garrator.android.pairs.group_talk.minimized.value

import android.net.Uri
import java.util.concurrent.TimeUnit
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.IconResources

sealed class GroupTalkMinimizedState {
    /**
     * Carries no room data, unlike every RoomState subtype.
     */
    object Idle : GroupTalkMinimizedState()

    enum class RoomStatusType {
        Waiting,
        Ongoing,
        ComingSoonEnd,
        Extended,
        End;
        companion object {
            // Maps the remaining seconds of a room to its status.
            fun fromLeftSec(currentLeftSec: Long): RoomStatusType {
                // Branches are checked from the largest threshold down, so each remaining-time
                // value matches exactly one status: 901 becomes Extended, 900 becomes Ongoing, 180
                // becomes ComingSoonEnd, and 0 or any negative value becomes End.
                return when {
                    currentLeftSec > TimeUnit.MINUTES.toSeconds(15) -> Extended
                    currentLeftSec > TimeUnit.MINUTES.toSeconds(3) -> Ongoing
                    currentLeftSec > 0 -> ComingSoonEnd
                    else -> End
                }
            }
        }
    }

    /**
     * Every subtype either fixes status or derives it, so callers can read status and isRecovered
     * without checking which subtype they hold.
     */
    sealed class RoomState : GroupTalkMinimizedState() {
        abstract val roomId: GroupTalkRoom.ID
        abstract val meImage: UserImage
        abstract val remoteImages: List<UserImage>
        abstract val status: RoomStatusType
        abstract val isRecovered: Boolean
        data class Waiting(
            override val roomId: GroupTalkRoom.ID,
            override val meImage: UserImage,
            override val remoteImages: List<UserImage>,
            val scheduledTime: String,
            val isMeHost: Boolean,
        ) : GroupTalkMinimizedState.RoomState() {
            /**
             * Waiting keeps this status whatever scheduledTime says.
             */
            override val status: RoomStatusType = RoomStatusType.Waiting
            override val isRecovered = false
        }

        sealed class Pending : RoomState() {
            abstract val currentLeftTimeSec: Long

            data class TimeAndPeopleNumber(
                override val roomId: GroupTalkRoom.ID,
                override val meImage: UserImage,
                override val remoteImages: List<UserImage>,
                override val currentLeftTimeSec: Long,
                override val isRecovered: Boolean,
                val memberSize: Int,
                val maxMembers: Int,
            ) : GroupTalkMinimizedState.RoomState.Pending() {
                /**
                 * Evaluated once at construction, so copy(currentLeftTimeSec = …) runs this again
                 * and produces a fresh status.
                 */
                override val status = RoomStatusType.fromLeftSec(currentLeftTimeSec)
            }

            data class TimeOnly(
                override val roomId: GroupTalkRoom.ID,
                override val meImage: UserImage,
                override val remoteImages: List<UserImage>,
                override val currentLeftTimeSec: Long,
            ) : Pending() {
                override val status = RoomStatusType.fromLeftSec(currentLeftTimeSec)
                override val isRecovered = false
                val isHostReady = false
            }
        }
        data class Terminated(
            override val roomId: GroupTalkRoom.ID,
            override val meImage: UserImage,
        ) : GroupTalkMinimizedState.RoomState() {
            /**
             * A terminated room always reports End and no remote images.
             */
            override val remoteImages: List<UserImage> = listOf()
            override val status = RoomStatusType.End
            override val isRecovered = false
        }
    }
    data class UserImage(
        val uri: Uri,
        val gender: Gender,
    ) {
        /**
         * A null Me, or a Me without a main image URL, falls back to Uri.EMPTY and Gender.Male.
         */
        constructor(me: Me?) : this(
            me?.mainImage?.url?.let { Uri.parse(it) } ?: Uri.EMPTY,
            me?.gender ?: Gender.Male
        )
        /**
         * Another member of the room, shown with its icon and the gender opposite to the user's.
         */
        constructor(member: GroupTalkMember.Summary, me: Me) : this(
            member.iconUrl,
            !me.gender
        )

        /**
         * Returns the IconResources icon that matches gender, without using uri.
         */
        fun iconRes() = when (gender) {
            Gender.Male -> IconResources.maleIcon
            Gender.Female -> IconResources.femaleIcon
        }
    }
}
