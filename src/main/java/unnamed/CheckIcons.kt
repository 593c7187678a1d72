/*
 * Builds a filled check-mark vector icon on first request and caches it in a file-level variable.
 * Later calls return that same IconPainter instead of building it again.
 */
package unnamed

private var cachedCheckIcon: IconPainter? = null

public fun getCheckIcon(filledIcons: MarkerHolder.LoadingMarker): IconPainter {
    // Reading the cache into a local lets the null check smart-cast a mutable top-level variable.
    val current = cachedCheckIcon
    if (current != null) {
        return current
    }
    val iconPainter = IconPainter.Builder("Filled.Check", Dp(24.0f), Dp(24.0f), 24.0f, 24.0f, autoMirror = false).addPath(
        PathBuilder().apply {
            moveTo(9.0f, 16.17f)
            lineTo(4.83f, 12.0f)
            lineTo(3.41f, 13.41f)
            lineTo(9.0f, 19.0f)
            lineTo(21.0f, 7.0f)
            lineTo(19.59f, 5.59f)
            close()
        }.getSegments(),
        CardStackDefaults.getDefaultBlendMode, "", SolidColor(Color.Black.getBlack()), 1.0f, null, 1.0f, 1.0f, StrokeCapHolder.Companion.getButt(), StrokeJoinHolder.Companion.getMiter(), 1.0f
    ).build()
    // Storing the result here is what makes every later call take the early return above.
    cachedCheckIcon = iconPainter
    return iconPainter
}
