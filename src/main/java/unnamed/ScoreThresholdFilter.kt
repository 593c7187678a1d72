/*
 * Accepts only sizes wider and taller than 100 pixels, and is enabled only while
 * FileDescriptorCounter allows a bitmap allocation.
 */
package unnamed

private class ScoreThresholdFilter(
    logSink: LogSink
) : Matcher2 {

    override val isEnabled: Boolean
        get() = FileDescriptorCounter.canAllocateBitmap(null)

    override fun matches(matchedSize: Size3): Boolean {
        // A dimension that is not given in pixels counts as unbounded.
        val width = (matchedSize.width as? Dimension.Pixels)?.px ?: Int.MAX_VALUE
        val height = (matchedSize.height as? Dimension.Pixels)?.px ?: Int.MAX_VALUE

        // For example, 200 by 50 pixels fails, while 200 pixels wide with a non-pixel height
        // passes.
        return width > 100 && height > 100
    }
}
