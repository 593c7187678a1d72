/*
 * Records path drawing commands as LayoutModifier entries, one per call, in call order. Each
 * method appends exactly one entry with its arguments stored unchanged, so relative and absolute
 * variants stay distinct and no coordinates are resolved here. Every method returns the same
 * builder, so calls chain. Callers read the result through segments.
 */
package unnamed

class PathBuilder {
    /**
     * The initial capacity of 32 only presizes the list; it grows past 32 entries as needed.
     */
    private val segmentList = ArrayList<LayoutModifier>(32)

    /**
     * Returns the backing list itself rather than a copy, so a reference fetched earlier also
     * shows entries appended later.
     */
    val segments: List<LayoutModifier>
        get() = segmentList

    /**
     * Close takes no arguments, so the same LayoutModifier.Close value is appended on every call.
     */
    fun close(): PathBuilder {
        segmentList.add(LayoutModifier.Close)
        return this
    }

    fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float): PathBuilder {
        segmentList.add(LayoutModifier.CubicTo(x1, y1, x2, y2, x3, y3))
        return this
    }

    fun relativeCubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float): PathBuilder {
        segmentList.add(LayoutModifier.RelativeCubicTo(x1, y1, x2, y2, x3, y3))
        return this
    }

    fun horizontalLineTo(x: Float): PathBuilder {
        segmentList.add(LayoutModifier.HorizontalLineTo(x))
        return this
    }

    fun relativeHorizontalLineTo(dx: Float): PathBuilder {
        segmentList.add(LayoutModifier.RelativeHorizontalLineTo(dx))
        return this
    }

    fun moveTo(x: Float, y: Float): PathBuilder {
        segmentList.add(LayoutModifier.MoveTo(x, y))
        return this
    }

    fun relativeMoveTo(dx: Float, dy: Float): PathBuilder {
        segmentList.add(LayoutModifier.RelativeMoveTo(dx, dy))
        return this
    }

    fun lineTo(x: Float, y: Float): PathBuilder {
        segmentList.add(LayoutModifier.LineTo(x, y))
        return this
    }

    fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float): PathBuilder {
        segmentList.add(LayoutModifier.QuadTo(x1, y1, x2, y2))
        return this
    }

    fun relativeQuadTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float): PathBuilder {
        segmentList.add(LayoutModifier.RelativeQuadTo(dx1, dy1, dx2, dy2))
        return this
    }

    fun verticalLineTo(y: Float): PathBuilder {
        segmentList.add(LayoutModifier.VerticalLineTo(y))
        return this
    }
}
