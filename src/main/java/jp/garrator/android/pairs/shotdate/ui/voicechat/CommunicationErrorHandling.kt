/*
 * After a communication error, this optionally tells HCE the call ended. It then shows the
 * force-quit content with the current mutual connection status and schedules a recheck 3 seconds
 * later.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.EndVoiceChatHceCall
import unnamed.ForceQuitContentState

/** 通信エラーが発生した場合の後処理。 */
internal suspend fun ShotDateVoiceChatViewModel.handleCommunicationError(notifyHceCallEnd: Boolean) {
    // HCE に通話終了を通知する
    if (notifyHceCallEnd) {
        hceCallState.emit(EndVoiceChatHceCall)
    }

    // This is read before the state update, so ForceQuitContentState gets the status as it was at
    // the time of the error.
    val isConnected = isMutuallyConnected()

    uiState.update { oldState ->
        oldState.copy(
            isLoading = false,
            content = ForceQuitContentState(isConnected)
        )
    }

    // 3 秒後に再度通信の確認を行う
    detectCommunicationErrorJob = this@handleCommunicationError.viewModelScope.launch {
        checkCommunicationErrorAfterDelay(this@handleCommunicationError)
    }
}
