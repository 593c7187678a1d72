package unnamed

/**
 * Holds a deferred [IconProvider] source.
 */
class ProviderHolder(
    private val source: DeferredValue<IconProvider>
) : ProviderBase
