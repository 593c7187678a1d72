/*
 * Forwards each of its four Int-returning methods to a delegate held in Compose mutable state.
 * Readers that call these methods inside an observed snapshot scope are invalidated when the
 * delegate is replaced.
 */
package unnamed

import androidx.compose.foundation.layout.u
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.LayoutDirection

/**
 * [u] の各値を委譲先から返すオブジェクトです。
 *
 * 委譲先は State として保持されるため、差し替えると値を読み取っている側に変更が伝わります。
 *
 * @param[delegate] 委譲先の初期値
 */
class StateBackedMeasurePolicy(
  delegate: u = ps4.a(0, 0, 0, 0)
) : u {
  /**
   * Assigning a new value writes snapshot state, which triggers re-reads in observing scopes.
   */
  var delegate: u by mutableStateOf(delegate)

  /**
   * Every override reads delegate at call time and caches nothing, so a swap affects the next
   * call.
   */
  override fun a(density: Bm0): Int =
    delegate.a(density)

  override fun b(density: Bm0, layoutDirection: LayoutDirection): Int =
    delegate.b(density, layoutDirection)

  override fun c(density: Bm0): Int =
    delegate.c(density)

  override fun d(density: Bm0, layoutDirection: LayoutDirection): Int =
    delegate.d(density, layoutDirection)
}
