/*
 * Waits 3 seconds, then has the view model start checking the voice chat summary continuously.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.seconds

/** 通信が接続時から一定時間経過後に、現状確認する処理。 */
internal suspend fun CoroutineScope.checkPeriodicCallAfterDelay(viewModel: ShotDateVoiceChatViewModel) {
    delay(3.seconds)
    // If the scope was cancelled during the wait, the check is skipped.
    if (isActive) {
        viewModel.checkVoiceChatSummaryContinuously()
    }
}
