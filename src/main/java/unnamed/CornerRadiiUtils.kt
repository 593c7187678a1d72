/*
 * Moves between plain Rect2 bounds and RoundRect values whose four corners are packed longs.
 * withCornerRadius unpacks one CornerRadius into x and y and hands them to createRoundRect, which
 * repacks them with PackedFloats and reuses that value for every corner. toRoundRect goes the
 * other way and keeps only the edges.
 */
@file:JvmName("CornerRadiiUtils")

package unnamed

fun createRoundRect(
  left: Float,
  top: Float,
  right: Float,
  bottom: Float,
  xRadius: Float,
  yRadius: Float
): RoundRect {
  // Packed once and shared, so the result always has four identical corners; x goes in first and y
  // second.
  val corner = PackedFloats.packFloats(
    xRadius,
    yRadius
  )
  return RoundRect(
    left, top, right, bottom,
    corner, corner, corner, corner
  )
}

/**
 * Corners arrive already packed and go to the constructor in the order given, so callers must keep
 * topLeft, topRight, bottomLeft, bottomRight.
 */
fun fromRoundRect(
  rect: Rect2,
  topLeftValue: Long,
  topRightValue: Long,
  bottomLeftValue: Long,
  bottomRightValue: Long
): RoundRect = RoundRect(
  rect.left, rect.top,
  rect.right, rect.bottom,
  topLeftValue,
  topRightValue,
  bottomLeftValue,
  bottomRightValue
)


fun withCornerRadius(
  left: Float,
  top: Float,
  right: Float,
  bottom: Float,
  cornerRadius: Long
): RoundRect {
  return createRoundRect(
    left = left,
    top = top,
    right = right,
    bottom = bottom,
    xRadius = CornerRadius.getX(cornerRadius),
    yRadius = CornerRadius.getY(cornerRadius),
  )
}


fun toRoundRect(roundRect: RoundRect): Rect2 = Rect2(
  roundRect.left, roundRect.top,
  roundRect.right, roundRect.bottom
)


/**
 * Returns true if all corner radii on x and y axis are equal
 */
fun isUniform(roundRect: RoundRect): Boolean =
  CornerRadius.getX(roundRect.topLeft) == CornerRadius.getY(roundRect.topLeft) &&
      CornerRadius.getX(roundRect.topLeft) == CornerRadius.getX(roundRect.topRight) &&
      CornerRadius.getX(roundRect.topLeft) == CornerRadius.getY(roundRect.topRight) &&
      CornerRadius.getX(roundRect.topLeft) == CornerRadius.getX(roundRect.bottomRight) &&
      CornerRadius.getX(roundRect.topLeft) == CornerRadius.getY(roundRect.bottomRight) &&
      CornerRadius.getX(roundRect.topLeft) == CornerRadius.getX(roundRect.bottomLeft) &&
      CornerRadius.getX(roundRect.topLeft) == CornerRadius.getY(roundRect.bottomLeft)
