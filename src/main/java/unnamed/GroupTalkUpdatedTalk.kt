/*
 * Value pairing a talk room id with a startNow flag.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

data class GroupTalkUpdatedTalk(
    val talkId: GroupTalkRoom.ID,
    val startNow: Boolean
)
