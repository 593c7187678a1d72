/*
 * Holds the enter and exit transitions and an optional size transform for an animated content
 * change. Progress is kept in a holder created from the constructor's initial value, and the
 * progress property reads and writes through that holder.
 */
package unnamed

import androidx.compose.animation.SizeTransform
import androidx.compose.animation.c
import androidx.compose.animation.e

public class AnimatedContentTransitionState(
  public val enterTransition: c,
  public val exitTransition: e,
  progress: Float = 0.0f,
  public var sizeTransform: Observer2? = SizeTransform(),
) {
  private val progressHolder: FloatValueHolder = floatValueHolderOf(progress)

  public var progress: Float
    get() = progressHolder.floatValue
    set(value) {
      progressHolder.floatValue = value
    }
}
