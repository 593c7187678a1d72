/*
 * Collects the library button flow only while lifecycleOwner is at least minActiveState, starting
 * a new LibraryButtonFlowCollection each time that state is reached again.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import androidx.appcompat.app.AppCompatActivity as c
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * setupLibraryButton の launchAndRepeatWithLifecycle ブロック
 * 責務: minActiveState 以上の間、ライブラリボタン用の Flow を収集する
 */
class LibraryButtonRepeatBlock(
    private val lifecycleOwner: c,
    private val minActiveState: Lifecycle.State,
    private val activity: LegacyChatActivity,
) {
    /**
     * Suspends the caller until the lifecycle is destroyed.
     */
    suspend fun run() {
        lifecycleOwner.repeatOnLifecycle(minActiveState) {
            LibraryButtonFlowCollection(activity).collect()
        }
    }
}
