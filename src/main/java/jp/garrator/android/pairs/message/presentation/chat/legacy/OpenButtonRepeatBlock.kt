/*
 * Collects the open button flow only while lifecycleOwner is at least minActiveState, starting a
 * new OpenButtonFlowCollection each time that state is reached again.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import androidx.appcompat.app.AppCompatActivity as c
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * setupOpenButton の launchAndRepeatWithLifecycle ブロック
 * 責務: minActiveState 以上の間、オープンボタン用の Flow を収集する
 */
class OpenButtonRepeatBlock(
    private val lifecycleOwner: c,
    private val minActiveState: Lifecycle.State,
    private val activity: LegacyChatActivity,
) {
    /**
     * Suspends the caller until the lifecycle is destroyed.
     */
    suspend fun run() {
        lifecycleOwner.repeatOnLifecycle(minActiveState) {
            OpenButtonFlowCollection(activity).collect()
        }
    }
}
