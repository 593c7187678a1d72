/*
 * The engine of a group talk's waiting room as its screen and the minimized bar see it (the
 * waiting engine handler implements it; it and the waiting screen name it Navigator, a name that
 * other screens give an object that shows navigation targets): the waiting state and the
 * screen's effects as flows, and the calls that drive the waiting room, its media and its room.
 */
package unnamed

import android.view.ViewGroup
import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import kotlinx.coroutines.flow.Flow

interface WaitingEngineHandler {
    fun observeState(): Flow<GroupTalkState>
    fun observeEvent(): Flow<GroupTalkEffect.Effect>
    fun dispatchAction(target: GroupTalkEffect)
    fun releaseCapturer()
    fun ensureRoomInfoPolling()
    fun cancelRoomInfoPolling()
    fun fetchMembers()
    fun toggleVideoCapturer()
    fun switchCamera()
    fun attachVideoView(viewGroup: ViewGroup)
    fun onNotificationShown()
    fun pauseTalk()
    fun requestRetry()
    fun requestToSpeak()
    fun lowerHand()
    fun fetchRoomState()
    fun sendReaction(reaction: GroupTalkReaction)
    fun setLocalAudioEnabled(published: Boolean)
    fun setRoomAudioEnabled(roomId: GroupTalkRoom.ID, published: Boolean)
    fun leave()
    fun confirmLeave()
    fun requestReconnect()
    fun refreshRoom(roomId: GroupTalkRoom.ID)
    fun refreshState()
    fun isActive(): Boolean
    fun replaceResource(removeId: Resource.ID, addId: Resource.ID)
}
