/*
 * Gathers the group talk screen intents behind one interface by giving GroupTalkIntentFactory
 * default methods that delegate to each activity's own factory. An implementer gets every method
 * without overriding any of them. Each call returns a new Intent whose extras are built by the
 * target activity, so argument packing stays in one place per screen.
 */
package jp.garrator.android.pairs.group_talk.presentation

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreateRoomNavigationToast
import jp.garrator.android.pairs.group_talk.presentation.guideline.GroupTalkRoomGuidelineActivity
import jp.garrator.android.pairs.group_talk.presentation.waiting.GroupTalkWaitingActivity
import unnamed.GroupTalkIntentFactory

interface GroupTalkNavigator : GroupTalkIntentFactory {

    override fun createRoomIntent(context: Context, toast: GroupTalkCreateRoomNavigationToast?): Intent {
        return GroupTalkTopActivity.newIntentWithToast(context, toast = toast)
    }

    fun createAfterTalkIntent(context: Context, roomId: GroupTalkRoom.ID): Intent {
        return GroupTalkAfterTalkActivity.newIntent(context, roomId = roomId)
    }

    /**
     * Use this rather than createAfterTalkIntent when a host is known, since only a non-null host
     * makes the flow start at host evaluation.
     */
    fun createAfterTalkIntentWithHost(context: Context, roomId: GroupTalkRoom.ID, hostUserId: CoreUserType.ID): Intent {
        return GroupTalkAfterTalkActivity.newIntentWithHost(context, roomId = roomId, hostUserId = hostUserId)
    }

    // the after-talk screens under the names that the result screen calls
    override fun createHostRoomIntent(context: Context, roomId: GroupTalkRoom.ID, hostUserId: CoreUserType.ID): Intent =
        createAfterTalkIntentWithHost(context, roomId, hostUserId)

    override fun createRoomIntent(context: Context, roomId: GroupTalkRoom.ID): Intent = createAfterTalkIntent(context, roomId)

    override fun createGuidelineIntent(context: Context): Intent {
        return GroupTalkRoomGuidelineActivity.createIntent(context)
    }


    fun createWaitingIntent(context: Context, roomId: GroupTalkRoom.ID, isMeHost: Boolean): Intent {
        return GroupTalkWaitingActivity.createIntent(context, roomId = roomId, isMeHost = isMeHost)
    }

    fun createTopIntent(context: Context): Intent {
        return GroupTalkTopActivity.newIntent(context)
    }
}
