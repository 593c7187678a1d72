/*
 * Waits 3 seconds after a communication error, then has the view model recheck.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.seconds

/** 通信エラーから一定時間経過後に、現状確認する処理。 */
internal suspend fun CoroutineScope.checkCommunicationErrorAfterDelay(viewModel: ShotDateVoiceChatViewModel) {
    delay(3.seconds)
    // Skips the recheck if the scope was cancelled during the wait.
    if (isActive) {
        viewModel.recheckAfterCommunicationError()
    }
}
