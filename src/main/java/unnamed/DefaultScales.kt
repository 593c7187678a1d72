/*
 * Hands out one shared unit scale, created once when the file loads.
 */
package unnamed

import androidx.compose.ui.unit.Density

private val UNIT_SCALE = Density(1f, 1f)

/**
 * Scale of 1 on both axes.
 */
fun unitScale() = UNIT_SCALE
