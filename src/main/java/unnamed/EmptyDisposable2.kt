/*
 * Disposable effect result whose dispose does nothing, for effects with no cleanup.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

class EmptyDisposable2 : DisposableEffectResult {
    override fun dispose() = Unit
}
