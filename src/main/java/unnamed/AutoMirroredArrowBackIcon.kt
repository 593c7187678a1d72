/*
 * Builds a 24-by-24 filled back-arrow vector icon on first access and caches it in a file-level
 * field, so later reads return the same instance; autoMirror is set so the arrow flips in
 * right-to-left layouts.
 */
package unnamed

/**
 * Cache for the icon, null until the getter first runs and never reset afterwards.
 */
private var _autoMirroredArrowBack: IconPainter? = null

public val Icons.Filled.AutoMirroredArrowBack: IconPainter
    get() {
        // Returning the cached painter skips rebuilding the path on every access.
        if (_autoMirroredArrowBack != null) {
            return _autoMirroredArrowBack!!
        }
        _autoMirroredArrowBack =
            IconPainter.Builder(
                name = "AutoMirrored.Filled.ArrowBack",
                defaultWidth = Dp(24.0f),
                defaultHeight = Dp(24.0f),
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = true
            )
                .addPath(
                    pathData = PathBuilder().apply {
                        // Traces the outline clockwise from the right end of the shaft's top edge
                        // at (20, 11) to the shaft's inner corner at (7.83, 11).
                        moveTo(20.0f, 11.0f)
                        horizontalLineTo(7.83f)
                        // From (7.83, 11) this reaches (13.42, 5.41), and the next step moves to
                        // (12, 4), the outer corner of the upper arrowhead arm.
                        lineToRelative(5.59f, -5.59f)
                        lineTo(12.0f, 4.0f)
                        // These two steps run to the tip at (4, 12) and then to (12, 20), the
                        // outer corner of the lower arm.
                        lineToRelative(-8.0f, 8.0f)
                        lineToRelative(8.0f, 8.0f)
                        // Moves to (13.41, 18.59) and back along the lower arm to the shaft's
                        // bottom edge at (7.83, 13).
                        lineToRelative(1.41f, -1.41f)
                        lineTo(7.83f, 13.0f)
                        horizontalLineTo(20.0f)
                        // Moves from (20, 13) up to (20, 11), the start point, before close seals
                        // the shape.
                        verticalLineToRelative(-2.0f)
                        close()
                    }.nodes,
                    pathFillType = DefaultFillType,
                    name = "",
                    fill = SolidColor(Color.Black),
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 1.0f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 1.0f
                )
                .build()
        // The field was assigned just above, so the non-null assertion holds.
        return _autoMirroredArrowBack!!
    }
