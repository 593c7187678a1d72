/*
 * Bundles the settings for an animated size change: target-size function, alignment, animation
 * spec and clipping.
 */
package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize

data class ChangeSize(
    val alignment: Alignment,
    val size: ((IntSize) -> IntSize),
    val animationSpec: FiniteAnimationSpec<IntSize>,
    val clip: Boolean,
)
