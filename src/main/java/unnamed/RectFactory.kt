package unnamed

/**
 * Creates an [IntRect] from the given offset and size.
 * @param offset Offset to use as the [IntRect.left] and [IntRect.top]
 * @param size Size to use to compute [IntRect.right] and [IntRect.bottom]
 * @return New [IntRect] computed
 */
fun fromOffsetAndSize(
    offset: IntOffset,
    size: IntSize
): IntRect = IntRect(
    left = offset.x,
    top = offset.y,
    right = offset.x + size.width,
    bottom = offset.y + size.height
)

/**
 * Creates an [IntRect] from the given coordinates, rounding each bound to the nearest integer.
 * @param coordinates Coordinates defining the bounds of the resulting rect when rounded
 * @return New [IntRect] with the rounded bounds
 */
fun fromBoundsRounded(coordinates: LayoutCoordinates): IntRect = IntRect(
    left = Math.round(coordinates.left),
    top = Math.round(coordinates.top),
    right = Math.round(coordinates.right),
    bottom = Math.round(coordinates.bottom)
)
