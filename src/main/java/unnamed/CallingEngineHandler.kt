/*
 * The calling engine of a running group talk as its screens and the minimized bar see it (the
 * ongoing engine handler implements it; the screens name it GroupTalkView): the call's state as
 * events, the engine's one-shot effects as uiState, and the calls that drive the talk, its media
 * and its views.
 */
package unnamed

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

interface CallingEngineHandler {
    val isActive: Boolean
    val events: Flow<PartnerUiState>
    val uiState: Flow<GroupTalkEvent.GroupTalkEffect>

    fun hasPendingItems(): Boolean
    fun exchangePairsPointForGroupTalk()
    fun initialize(roomId: GroupTalkRoom.ID, source: GroupTalkLaunchSource, isRecovery: Boolean, isPip: Boolean)
    fun updateRoomWhenExtended()
    fun sendStoreGift(sentGift: GiftKey, receiver: CoreUserType.ID, storeGiftCategory: GroupTalkStoreGiftCategory, storeGift: GroupTalkStoreGift)
    fun showReactionByMyself(reactionInfo: GroupTalkReaction)
    fun showGuide()
    fun toggleAllReactions()
    fun pauseTalk()
    fun dispatchIdleAction()

    // the result screen's call as the talk ends (a guess: nothing shows what it shows; it hands
    // the handler its idle action)
    fun showLoading() = dispatchIdleAction()
    fun notifyTalk()
    fun postEvent(target: GroupTalkEvent)
    fun updateFavoriteReaction(removeId: Resource.ID, addId: Resource.ID)
    fun openGiftStore()
    fun dismissReactionTapTooltip()
    fun dismissReactionChangeTooltip()
    fun invite()
    fun extendTalk()
    fun leave()
    fun terminateOnDestroy()
    fun closeGiftStore()
    fun banUser(userId: CoreUserType.ID)
    fun unbindRemoteView(sessionId: GroupTalkOngoingMemberSession.SessionID)
    fun reloadRoom()
    fun toggleAudio()
    fun toggleVideo()
    fun unbindLocalView()
    fun enableVideo()
    fun disableAudio()
    fun disableVideo()
    fun enableAudio()
    fun bindLocalView(viewGroup: ViewGroup)
    fun bindRemoteView(viewGroup: ViewGroup, sessionId: GroupTalkOngoingMemberSession.SessionID)
    fun subscribeSessions(sessionIds: List<GroupTalkOngoingMemberSession.SessionID>)
    fun unsubscribeSessions(sessionIds: List<GroupTalkOngoingMemberSession.SessionID>)
    fun switchCamera()
}

/** The name under which the group talk's screens and the ongoing engine handler give it. */
typealias GroupTalkView = CallingEngineHandler
