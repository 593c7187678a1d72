package unnamed

/** Linearly interpolates both components of a [GeometricTransform]. */
fun lerp(start: GeometricTransform, stop: GeometricTransform, fraction: Float): GeometricTransform =
    GeometricTransform(
        lerpFloat(start.scaleX, stop.scaleX, fraction),
        lerpFloat(start.skewX, stop.skewX, fraction)
    )
