/*
 * A DisposableEffectResult whose dispose does nothing, for effects needing no cleanup.
 */
package jp.garrator.android.pairs.community.ui.detail.hopping

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
