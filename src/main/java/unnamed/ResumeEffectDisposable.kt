/*
 * Supplies the pause-or-dispose callback for a lifecycle resume effect. It clears the shared
 * resumed flag so haptic checks stop firing.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class ResumeEffectDisposable(
    private val resumeScope: LifecycleResumePauseEffectScope,
    private val resumed: MutableState<Boolean>,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        resumed.value = false
    }
}
