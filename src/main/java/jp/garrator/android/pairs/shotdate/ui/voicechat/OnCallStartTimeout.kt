/*
 * Waits 20 seconds, then runs the view model's call-start timeout handling.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/** 通話開始から 20 秒経過後に行う処理。 */
internal suspend fun ShotDateVoiceChatViewModel.onCallStartTimeout() {
    delay(20.seconds)

    handleCallStartTimeout()
}
