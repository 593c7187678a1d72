/*
 * Singleton DependencyProvider that builds its logger, resolver, current provider and lookup once,
 * then returns those same instances from its getters on every access.
 */
package unnamed

object AttributeSettings : DependencyProvider {
    override val lookup: Lookup
        get() = lookupInstance
    override val current: CurrentProvider
        get() = currentInstance
    override val logger: LoggerHolder
        get() = loggerInstance
    override val resolver: Resolver
        get() = resolverInstance

    private val loggerInstance = getDefaultTokens()
    private val resolverInstance = Resolver.create()
    private val currentInstance = CurrentProvider.create()
    private val lookupInstance = Lookup.create()
}
