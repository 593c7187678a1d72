package unnamed

/**
 * Creates [PaintCallback] instance.
 */
public fun create(prefetchCount: Int = 2): PaintCallback =
    PrefetchScrollStrategy(prefetchCount)
