/*
 * Runs ViewPagerSetup whenever lifecycleOwner reaches at least minActiveState, so each return to
 * that state fetches the partner again and rebuilds the pager.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import androidx.appcompat.app.AppCompatActivity as c
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * setupViewPager の launchAndRepeatWithLifecycle ブロック
 * 責務: minActiveState 以上の間、相手情報を取得して ViewPager をセットアップする
 */
class ViewPagerRepeatBlock(
    private val lifecycleOwner: c,
    private val minActiveState: Lifecycle.State,
    private val activity: LegacyChatActivity,
) {
    /**
     * Suspends the caller until the lifecycle is destroyed.
     */
    suspend fun run() {
        // One ViewPagerSetup serves every run, so each run replaces the listeners of the last.
        val viewPagerSetup = ViewPagerSetup(activity)
        lifecycleOwner.repeatOnLifecycle(minActiveState) {
            viewPagerSetup.setup()
        }
    }
}
