/*
 * Sorts group-talk rooms into four lists by state; openRequired and scheduled both hold Scheduled
 * rooms, so which list a room is in tells more than its type.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom.Ongoing
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom.Scheduled
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom.Waiting

data class GroupTalkAppointmentList(
        val openRequired: List<Scheduled>,
        val ongoing: List<Ongoing>,
        val waiting: List<Waiting>,
        val scheduled: List<Scheduled>
)
