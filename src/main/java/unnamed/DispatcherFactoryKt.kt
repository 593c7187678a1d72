package unnamed

/**
 * Creates [PaintCallback] instance.
 */
private fun create(prefetchCount: Int = 2): PaintCallback =
    PrefetchScrollStrategy(prefetchCount)
