/*
 * Models group-talk status in two shapes that share an appointment count, a new-rating flag and a
 * reaction paid status. All carries the ongoing, waiting and scheduled rooms, while Scheduled
 * keeps only the scheduled ones, and toScheduledStatus narrows one to the other.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionPaidStatus

sealed interface GroupTalkStatus {
    val appointmentCount: Int
    val hasNewRating: Boolean
    val reactionPaidStatus: GroupTalkReactionPaidStatus

    data class All(
            val ongoing: List<GroupTalkRoom.Ongoing>,
            val waiting: List<GroupTalkRoom.Waiting>,
            val scheduled: List<GroupTalkRoom.Scheduled>,
            override val appointmentCount: Int,
            override val hasNewRating: Boolean,
            override val reactionPaidStatus: GroupTalkReactionPaidStatus,
    ) : GroupTalkStatus {
        /**
         * Drops the ongoing and waiting lists, and copies appointmentCount as given rather than
         * recounting it from the scheduled list that remains.
         */
        fun toScheduledStatus() = Scheduled(
                scheduled = scheduled,
                appointmentCount = appointmentCount,
                hasNewRating = hasNewRating,
                reactionPaidStatus = reactionPaidStatus
        )
    }

    data class Scheduled(
            val scheduled: List<GroupTalkRoom.Scheduled>,
            override val appointmentCount: Int,
            override val hasNewRating: Boolean,
            override val reactionPaidStatus: GroupTalkReactionPaidStatus
    ) : GroupTalkStatus
}
