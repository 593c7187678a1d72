package unnamed

/**
 * Color and alpha used to draw ripples.
 */
data class RippleConfiguration(
    val color: Color = Color.Unspecified,
    val rippleAlpha: RippleStyle? = null,
)
