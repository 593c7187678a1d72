/*
 * Runs the checks and event emissions behind starting an audio or video call with a chat partner.
 * Each public entry point launches a coroutine in scope and reports results only through
 * emitEvent, so callers see outcomes as events rather than return values. onCallClicked stores the
 * latest Dating availability, and the later steps read it. When availability holds no value, those
 * later steps emit nothing. Failures are logged through Logger5 or dropped, never rethrown.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import android.app.Application
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.CallFeatureRecipient
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.VideoDateAvailability
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType
import jp.garrator.android.pairs.video_dating.infra.VideoDateClient
import jp.garrator.android.pairs.video_dating.presentation.VideoDatingConfirmDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel2
import unnamed.GroupTalkServiceHandler
import unnamed.Logger5
import unnamed.StringResources2

interface ChatVideoCallViewModel : BaseViewModel2 {
    val videoStatus: MutableStateFlow<VideoDatingConfirmDialog.DefaultVideoStatus>

    val availability: MutableStateFlow<VideoDateAvailability.Available.Dating?>

    val application: Application

    val videoDateClient: VideoDateClient

    val groupTalkServiceHandler: GroupTalkServiceHandler

    fun dismissCallDialog()

    /**
     * Unknown is handled like VideoCall, so the video arguments go out unless an audio call is
     * already running; in that case the error carries VideoCall as the requested type.
     */
    private suspend fun checkVideoCallType(isLocalVideoEnabled: Boolean) {
        val id = CoreUserType.ID(partnerId)
        when (videoDateClient.getOnGoingType(id)) {
            CallFeatureType.Unknown,
            CallFeatureType.VideoCall -> {
                availability.value?.let {
                    emitEvent(ChatActivityViewModel.Event.ShowVideoCall(it, isLocalVideoEnabled))
                }
            }

            CallFeatureType.AudioCall -> {
                emitEvent(ChatActivityViewModel.Event.ShowCallRoomError(CallFeatureType.VideoCall))
            }
        }
    }

    /**
     * Nothing is emitted if the partner fetch fails or availability has no value; a fetch failure
     * is only logged.
     */
    fun navigateToAudioCallActivity() {
        scope.launch {
            val id = CoreUserType.ID(partnerId)
            partnerDataSource.fetchPartnerContent(id)
                .map { it.partner }
                .onSuccess { it ->
                    availability.value?.let { it2 ->
                        emitEvent(
                            ChatActivityViewModel.Event.StartAudioCall(
                                availability = it2,
                                recipient = CallFeatureRecipient.Factory.toRecipient(it.toDetailPartner())
                            )
                        )
                    }
                }
                .onFailure(Logger5::log)
        }
    }

    /**
     * The result is returned before the launched checks run, so the Boolean says nothing about
     * whether the call can start.
     */
    fun onCallClicked(
        callType: CallFeatureType
    ): Boolean {
        val id = CoreUserType.ID(partnerId)
        scope.launch {
            // ビデオデートの重複リクエストをブロック
            if (groupTalkServiceHandler.isBusy()) {
                emitEvent(ChatActivityViewModel.Event.ShowConfirmError(application.getString(StringResources2.callBusyMessage)))
                return@launch
            }

            // Any exception from the status or call-type lookups is caught here and logged, and
            // the remaining steps are skipped.
            runCatching {
                // ビデオデートの状態に異常がないか検査
                when (val status = videoDateClient.getStatus(id)) {
                    is VideoDateAvailability.Available.Dating -> {
                        // Replace the current availability atomically
                        do {
                            val current = availability.value
                        } while (!availability.compareAndSet(current, status))
                    }
                    is VideoDateAvailability.NotAvailable -> {
                        // An unavailable status stops the flow after showing its message, so the
                        // stored availability keeps its previous value.
                        emitEvent(ChatActivityViewModel.Event.ShowConfirmError(status.resolveErrorMessage(application)))
                        return@launch
                    }
                }
                // 通話タイプに異常がないか検査 (音声 & ビデオ同時の場合)
                when (val usingType = videoDateClient.getOnGoingType(id)) {
                    // Unknown lets the request continue to the dialog step.
                    CallFeatureType.Unknown -> {
                        /* pass */
                    }
                    CallFeatureType.AudioCall,
                    CallFeatureType.VideoCall -> {
                        // For example, a VideoCall click while an AudioCall is ongoing emits
                        // ShowCallRoomError(VideoCall) and stops; a click that matches the ongoing
                        // type continues.
                        if (callType != usingType) {
                            emitEvent(ChatActivityViewModel.Event.ShowCallRoomError(callType))
                            return@launch
                        }
                    }
                }
                // 音声/ビデオ通話ダイアログ表示対応
                when (callType) {
                    // Only video emits an event here; audio just dismisses the call dialog, and
                    // Unknown does nothing.
                    CallFeatureType.VideoCall -> {
                        emitEvent(ChatActivityViewModel.Event.ShowVideoDatingManner)
                    }
                    CallFeatureType.AudioCall -> {
                        dismissCallDialog()
                    }
                    CallFeatureType.Unknown -> { }
                }
            }
                .onFailure(Logger5::log)
        }

        return true
    }

    fun onVideoStartConfirmed(status: VideoDatingConfirmDialog.DefaultVideoStatus) {
        scope.launch {
            // The status is stored first and read back after the 600 ms wait, so a newer value set
            // during the wait decides the flag; local video counts as enabled only for Enable.
            videoStatus.value = status
            delay(600)
            checkVideoCallType(videoStatus.value == VideoDatingConfirmDialog.DefaultVideoStatus.Enable)
        }
    }

    fun onVideoMannerAccepted() {
        scope.launch {
            val id = CoreUserType.ID(partnerId)
            // A failed detail fetch ends the coroutine silently, with no event and no log.
            val partner = partnerDataSource.fetchDetailPartner(id).getOrNull() ?: return@launch
            delay(600)
            availability.value?.let {
                emitEvent(ChatActivityViewModel.Event.ShowVideoDatingConfirm(partner, it))
            }
        }
    }
}
