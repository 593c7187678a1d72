/*
 * Computes fling distance and duration from an initial velocity. splineDeceleration derives a
 * decay term from the velocity and deceleration times friction, and distance and duration are both
 * exponentials of that term. getFlingInfo bundles velocity, distance and duration into a
 * FlingInfo, which then gives position and velocity at elapsed animation times.
 */
package unnamed

import kotlin.math.exp

class FlingCalculator(private val friction: Float, density: DensityConversions) {
  /**
   * Computed once at construction, so density changes made later are not seen.
   */
  private val deceleration: Float = computeDeceleration(density)

  private fun computeDeceleration(density: DensityConversions): Float {
    return UnitConverter.computeDeceleration(0.84f, density.density)
  }

  private fun splineDeceleration(velocity: Float): Double {
    return FlingCalculator2.logDecay(velocity, deceleration * friction)
  }

  fun getDistance(velocity: Float): Float {
    val currentDeceleration = splineDeceleration(velocity)
    val decelMinusOne = UnitConverter.getExponent() - 1.0
    return (friction * deceleration *
            exp(UnitConverter.getExponent() / decelMinusOne * currentDeceleration))
      .toFloat()
  }

  fun getDuration(velocity: Float): Long {
    val currentDeceleration = splineDeceleration(velocity)
    val decelMinusOne = UnitConverter.getExponent() - 1.0
    // Gives milliseconds: exp of the decay term divided by exponent minus one, times 1000.
    return (exp(currentDeceleration / decelMinusOne) * 1000.0).toLong()
  }

  fun getFlingInfo(velocity: Float): FlingCalculator.FlingInfo {
    val currentDeceleration = splineDeceleration(velocity)
    val decelMinusOne = UnitConverter.getExponent() - 1.0
    // Same formulas as getDistance and getDuration, but the decay term is computed once and used
    // for both.
    val distance =
      (friction * deceleration *
              exp(UnitConverter.getExponent() / decelMinusOne * currentDeceleration))
        .toFloat()
    val durationMs = (exp(currentDeceleration / decelMinusOne) * 1000.0).toLong()
    return FlingCalculator.FlingInfo(velocity, distance, durationMs)
  }

  data class FlingInfo(
    private val initialVelocity: Float,
    private val distance: Float,
    private val duration: Long,
  ) {
    fun getPosition(animationTime: Long): Float {
      // t is the fraction of the duration that has elapsed, for example 150 ms of 300 ms gives
      // 0.5; a zero duration counts as finished (t = 1).
      val t = if (duration > 0) animationTime / duration.toFloat() else 1.0f
      val result = FlingCalculator2.flingResult(t)
      // signum carries the direction of the fling, so a negative velocity gives a negative
      // position and a zero velocity gives 0.
      return distance * Math.signum(initialVelocity) * result.distanceCoefficient
    }

    fun getVelocity(animationTime: Long): Float {
      val t = if (duration > 0) animationTime / duration.toFloat() else 1.0f
      val result = FlingCalculator2.flingResult(t)
      // Coefficient times distance per millisecond, scaled by 1000 to give units per second.
      return (result.velocityCoefficient *
              Math.signum(initialVelocity) *
              distance / duration *
              1000.0f)
        .toFloat()
    }
  }
}
