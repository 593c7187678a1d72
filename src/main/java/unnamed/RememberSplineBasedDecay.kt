/*
 * Provides a composable that remembers a spline-based decay spec built from the current density,
 * and reads the platform scroll friction.
 */
package unnamed

import android.view.ViewConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity

/**
 * Read once, when this file's top-level properties initialize.
 */
val scrollFriction = ViewConfiguration.getScrollFriction()

// Builds the spline-based decay spec again only when the screen density changes.
@Composable
fun <T> rememberSplineBasedDecay(): SpecFactory<T> {
    val density = LocalDensity.current
    return remember(density.density) { AnimationSpecs.createAnimationSpec(FlingDecay2(density)) }
}
