/*
 * Compose helpers for nested scrolling: bit flags for the axes that moved, clamping of an offset
 * to a scroll range, sign flips and rounding. The public functions pass straight to private ones.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalView
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

internal fun signFlags(offset: Offset): Int {
  return computeSignFlags(offset)

}

internal fun clampedOffset(scrollRange: IntArray, offset: Offset): Offset {
  return clampOffset(scrollRange, offset)
}

internal fun scrollAxisFlag(source: ScrollSource): Int {
  return source.toScrollAxisFlag()
}

internal fun negated(value: Float): Float {
  return negate(value)
}

/** x축, y축 이동량이 각각 0.5px 이상이면 비트 1, 2를 켠다. */
private fun computeSignFlags(offset: Offset): Int {
  val tolerancePx = 0.5f
  var ret = 0
  if (abs(offset.x) >= tolerancePx) ret = ret or 1
  // Example: Offset(0.3, -2) sets only bit 2, so the result is 2.
  if (abs(offset.y) >= tolerancePx) ret = ret or 1.shl(1)
  return ret
}

@Composable
public fun rememberNestedScrollInterop(
  view: View = LocalView.current /* 스크롤 이벤트를 처리하는 소유 View. */
): ScrollInteropConnection {
  return remember(view) {
    ViewOverscrollEffect(view)
  }
}

private fun ScrollSource.toScrollAxisFlag(): Int {
  // UserInput gives 0. Every other source gives 1.
  return if (this == ScrollSource.UserInput) 0 else 1
}

/** 각 축의 소비량을 가용 오프셋 방향의 범위로 제한한다. */
private fun clampOffset(scrollRange: IntArray, offset: Offset): Offset {
  val x = offset.x
  val y = offset.y
  // The range is negated before it is compared. For example, scrollRange [-8, 12] and offset (5,
  // -20) give (5, -12): x = 8 capped at 5, and y = -12 floored at -20.
  return Offset(
    if (x >= 0f) scrollRange[0].negateFloat().coerceAtMost(x)
    else scrollRange[0].negateFloat().coerceAtLeast(x),
    if (y >= 0f) scrollRange[1].negateFloat().coerceAtMost(y)
    else scrollRange[1].negateFloat().coerceAtLeast(y),
  )
}

private fun Int.negateFloat(): Float {
  return negate(x = this.toFloat())
}

internal fun Float.negatedRoundAwayFromZero(): Int {
  // Example: 2.3 gives -3 and -2.3 gives 3. The value is rounded away from zero first, then its
  // sign is flipped.
  return this.roundAwayFromZero().toInt() * -1
}

private fun negate(x: Float): Float {
  return x * -1f
}

private fun Float.roundAwayFromZero(): Float {
  return if (this >= 0f) {
    ceil(this)
  } else {
    floor(this)
  }
}
