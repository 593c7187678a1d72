/*
 * Linearly interpolates a 101-entry table, filled once at initialization by FlingSplines, to turn
 * fling progress into distance and velocity coefficients; logDecay gives a separate log term.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.ln

/**
 * Fling distance and velocity coefficients read from a precomputed spline table.
 */
object FlingCalculator {
  private val splineX: FloatArray = FloatArray(101)
  private val splineY: FloatArray = FloatArray(101)

  fun logDecay(velocity: Float, friction: Float): Double = ln((abs(velocity) * 0.35f).toDouble() / friction)

  fun flingResult(input: Float): FlingResult {
    var index: Int
    var distanceCoefficient = 1.0F
    var velocityCoefficient = 0.0F
    // For example, 0.253 lands in segment 25, the slope is that splineX step divided by 0.01, and
    // distance adds 0.003 of the slope; at 1, index is 100 and the defaults 1 and 0 are returned.
    val t: Float = input.coerceIn(0F, 1F)
    val position = 100 * t
    index = position.toInt()
    if (index < 100) {
      val tInf = index / 100f
      val tSup = (index + 1) / 100f
      val dInf = splineX[index]
      val dSup = splineX[index + 1]
      velocityCoefficient = (dSup - dInf) / (tSup - tInf)
      distanceCoefficient = dInf + (t - tInf) * velocityCoefficient
    }
    return FlingResult(distanceCoefficient,velocityCoefficient)
  }

  data class FlingResult(val distanceCoefficient: Float, val velocityCoefficient: Float)

  init {
    // Fill the spline tables with 100 steps.
    FlingSplines.fill(splineX, splineY, 100)
  }

}
