/*
 * Stand-in for the group talk's real-time call engine (the hyperconnect RTC SDK over WebRTC, a
 * device and media service that is not rebuilt here): calling plays the calling engine and waiting
 * the waiting room's engine for the app's code. No call ever connects through them: the calling
 * engine stays outside any room (PartnerUiState.Idle) and the waiting engine in its initial state;
 * every call on them does nothing. The minimized bar and the screens therefore see only what the
 * server reports (a recovered room).
 */
package standin.rtc

import android.view.ViewGroup
import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GiftKey
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkLaunchSource
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import unnamed.CallingEngineHandler
import unnamed.GroupTalkEffect
import unnamed.GroupTalkEvent
import unnamed.GroupTalkState
import unnamed.PartnerUiState
import unnamed.WaitingEngineHandler

class GroupTalkEngineStandIn {
    val calling: CallingEngineHandler = Calling()
    val waiting: WaitingEngineHandler = Waiting()
}

private class Calling : CallingEngineHandler {
    private val callState = MutableStateFlow<PartnerUiState>(PartnerUiState.Idle)

    override val isActive: Boolean get() = false
    override val events: Flow<PartnerUiState> get() = callState
    override val uiState: Flow<GroupTalkEvent.GroupTalkEffect> get() = emptyFlow()
    override fun hasPendingItems(): Boolean = false

    override fun exchangePairsPointForGroupTalk() = Unit
    override fun initialize(roomId: GroupTalkRoom.ID, source: GroupTalkLaunchSource, isRecovery: Boolean, isPip: Boolean) = Unit
    override fun updateRoomWhenExtended() = Unit
    override fun sendStoreGift(sentGift: GiftKey, receiver: CoreUserType.ID, storeGiftCategory: GroupTalkStoreGiftCategory, storeGift: GroupTalkStoreGift) = Unit
    override fun showReactionByMyself(reactionInfo: GroupTalkReaction) = Unit
    override fun showGuide() = Unit
    override fun pauseTalk() = Unit
    override fun dispatchIdleAction() = Unit
    override fun notifyTalk() = Unit
    override fun postEvent(target: GroupTalkEvent) = Unit
    override fun updateFavoriteReaction(removeId: Resource.ID, addId: Resource.ID) = Unit
    override fun openGiftStore() = Unit
    override fun dismissReactionTapTooltip() = Unit
    override fun invite() = Unit
    override fun extendTalk() = Unit
    override fun leave() = Unit
    override fun terminateOnDestroy() = Unit
    override fun closeGiftStore() = Unit
    override fun banUser(userId: CoreUserType.ID) = Unit
    override fun unbindRemoteView(sessionId: GroupTalkOngoingMemberSession.SessionID) = Unit
    override fun reloadRoom() = Unit
    override fun toggleAudio() = Unit
    override fun toggleVideo() = Unit
    override fun unbindLocalView() = Unit
    override fun enableVideo() = Unit
    override fun disableAudio() = Unit
    override fun disableVideo() = Unit
    override fun enableAudio() = Unit
    override fun bindLocalView(viewGroup: ViewGroup) = Unit
    override fun bindRemoteView(viewGroup: ViewGroup, sessionId: GroupTalkOngoingMemberSession.SessionID) = Unit
    override fun subscribeSessions(sessionIds: List<GroupTalkOngoingMemberSession.SessionID>) = Unit
    override fun unsubscribeSessions(sessionIds: List<GroupTalkOngoingMemberSession.SessionID>) = Unit
    override fun switchCamera() = Unit
}

private class Waiting : WaitingEngineHandler {
    private val waitingState = MutableStateFlow<GroupTalkState>(GroupTalkState.Initial())

    override fun observeState(): Flow<GroupTalkState> = waitingState
    override fun observeEvent(): Flow<GroupTalkEffect.Effect> = emptyFlow()
    override fun isActive(): Boolean = false
    override fun switchCamera() = Unit
    override fun pauseTalk() = Unit
    override fun leave() = Unit
    override fun dispatchAction(target: GroupTalkEffect) = Unit
    override fun releaseCapturer() = Unit
    override fun ensureRoomInfoPolling() = Unit
    override fun cancelRoomInfoPolling() = Unit
    override fun fetchMembers() = Unit
    override fun toggleVideoCapturer() = Unit
    override fun attachVideoView(viewGroup: ViewGroup) = Unit
    override fun onNotificationShown() = Unit
    override fun requestRetry() = Unit
    override fun requestToSpeak() = Unit
    override fun lowerHand() = Unit
    override fun fetchRoomState() = Unit
    override fun sendReaction(reaction: GroupTalkReaction) = Unit
    override fun setLocalAudioEnabled(published: Boolean) = Unit
    override fun setRoomAudioEnabled(roomId: GroupTalkRoom.ID, published: Boolean) = Unit
    override fun confirmLeave() = Unit
    override fun requestReconnect() = Unit
    override fun refreshRoom(roomId: GroupTalkRoom.ID) = Unit
    override fun refreshState() = Unit
    override fun replaceResource(removeId: Resource.ID, addId: Resource.ID) = Unit
    override fun startTalk() = Unit
    override fun initialize(roomId: GroupTalkRoom.ID, isMeHost: Boolean) = Unit
    override fun onPermissionResult(isGranted: Boolean) = Unit
}
