/*
 * The engine of a group talk's waiting room as its screen and the minimized bar see it (the
 * waiting engine handler implements it; it and the waiting screen name it Navigator, a name that
 * other screens give an object that shows navigation targets): the waiting state and the
 * screen's effects as flows, and the calls that drive the waiting room, its media and its room.
 */
package unnamed

import android.view.ViewGroup
import io.hce.rtcengine.view.HceTextureView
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

    /** The host starts the talk (the engine tells the room over its data channel). */
    fun startTalk()

    /** The waiting screen opens the room: the engine sets up the call for it, as its host or a member. */
    fun initialize(roomId: GroupTalkRoom.ID, isMeHost: Boolean)

    /** The answer of the permission screen (camera, microphone, Bluetooth) that the engine asked for. */
    fun onPermissionResult(isGranted: Boolean)

    // The waiting screen's names: its effects, the camera preview drawn into its view and back.
    val eventFlow: Flow<GroupTalkEffect.Effect> get() = observeEvent()
    fun startPreview(view: HceTextureView) = attachVideoView(view)
    fun stopPreview() = releaseCapturer()
    fun onBackPressed() = goBack()

    // The waiting screen's view model calls the handler by these names. Where the handler's member
    // does the same work under another name, the name hands on to it; the rest are guesses,
    // marked so (the handler's members and its action creator disagree on names).
    fun sendEffect(effect: GroupTalkEffect) = dispatchAction(effect)
    fun start() = ensureRoomInfoPolling()
    fun stop() = cancelRoomInfoPolling()
    // The view model's toggleVideo and invite are reached only from the reaction ticket's consume and
    // point-exchange sheets: they unlock the paid reactions by the ticket (fetchRoomState) or by points (lowerHand)
    fun toggleVideo() = fetchRoomState()
    fun swapResource(removeId: Resource.ID, addId: Resource.ID) = replaceResource(removeId, addId)
    fun invite() = lowerHand()
    // The reaction animation's end clears the played reactions (the Joined branch of requestReconnect's action)
    fun retry() = requestReconnect()
    /** The reaction button opens or closes the favourite reactions' bar (refreshRoom, for the room joined). */
    fun refresh()
    // guesses: a completed purchase unlocks the reaction by ticket; the mic is the store's muted
    // flag; the reaction panel's "all" button toggles every reaction on; the partner list is the
    // members' fetch
    fun reloadStatus() = fetchRoomState()
    fun toggleMic() = onNotificationShown()
    // Back closes the screen, as the screen's onBackPressed says (the handler emits Effect_Finish:
    // refreshState); the room goes on (the minimized bar). confirmLeave only marks the permissions granted.
    fun goBack() = refreshState()
    fun openSettings() = setLocalAudioEnabled(true)
    fun showPartnerList() = fetchMembers()

    // The screen's start button (after the free-start check of the view model's joinRoom) enters the
    // talk: the host starts it, a guest whom the start has reached joins it.
    fun enterRoom(roomId: GroupTalkRoom.ID) = startTalk()
}
