/*
 * Gives the group talk approach screen's room id (GroupTalkRoomIdFactory's module): the id that
 * GroupTalkApproachFragment reads from its navigation arguments.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.group_talk.presentation.approach.GroupTalkApproachFragment

class GroupTalkModule {

    fun provideRoomId(fragment: GroupTalkApproachFragment): GroupTalkRoom.ID = fragment.roomId
}
