/*
 * Derives two sizes from a size packed in a long, reading both halves through PackedPairParts.
 */
@file:JvmName("ElevationSizes")

package unnamed

import kotlin.math.max

// Extra distance added to the radius when wrapped.
private val offset = DpUnits.of(10f)

// Half of the diagonal of the size, plus the offset in pixels when wrapped.
fun calculateRadius(density: DensityConversions, isWrapped: Boolean, dpSize: Long): Float {
  val fullSize =
    OffsetChecks.of(
      PackedPairParts.getFirst(dpSize),
      PackedPairParts.getSecond(dpSize)
    )
  // If getDistance returns 50 for a 30 by 40 size, radius is 25, plus the converted offset when
  // wrapped.
  val radius = Offset.getDistance(fullSize) / 2f

  return if (isWrapped) {
    radius + density.toPx(offset)
  } else {
    radius
  }
}

// 30% of the larger side.
fun scaledMax(dpSize: Long): Float = max(
  PackedPairParts.getFirst(dpSize),
  PackedPairParts.getSecond(dpSize)
) * 0.3f
