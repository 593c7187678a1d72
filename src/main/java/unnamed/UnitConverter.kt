/*
 * Holds a constant exponent and a public convert that forwards to a private scaling product.
 */
package unnamed

import kotlin.math.ln

// Precomputed ln(0.78) / ln(0.9).
public val exponent: Float = (ln(x = 0.78) / ln(x = 0.9)).toFloat()

// Product of both factors with the constants 386.0878 and 160.
private fun convertUnits(df: Float, lg: Float): Float {
  val baseConversionFactor = 160.0f
  return lg * 386.0878f * baseConversionFactor * df
}

/**
 * Example: convert(1f, 1f) gives 386.0878 × 160 ≈ 61774.05.
 */
public fun convert(df: Float, lg: Float): Float {
  return convertUnits(df, lg)
}
