/*
 * Returned from a resume effect whose pause and dispose steps have no work; the stored scope is
 * never read.
 */
package jp.garrator.android.pairs.searchnormal.ui

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

internal class NoOpDisposable(
  private val scope: LifecycleResumePauseEffectScope,
) : LifecyclePauseOrDisposeEffectResult {
  // Nothing to undo on pause or dispose.
  override fun runPauseOrOnDisposeEffect() {}
}
