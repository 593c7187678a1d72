/*
 * Hands out one shared unit scale, created once when the file loads.
 */
package unnamed

private val UNIT_SCALE = DimensionsFactory.create(1f, 1f)

/**
 * Scale of 1 on both axes.
 */
fun unitScale() = UNIT_SCALE
