/*
 * Supplies the result that LifecycleResumeEffect requires; pausing or disposing runs nothing, so
 * only resume does work.
 */
package jp.garrator.android.pairs.searchnormal.ui

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class ResumeObserver(
    private val scope: LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // do nothing
    }
}
