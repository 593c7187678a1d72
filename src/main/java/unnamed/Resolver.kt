/*
 * Resolves a name to a Tracer, defaulting to LoggingScopeProvider.instance.
 */
package unnamed

interface Resolver {
    fun resolve(name: String): Tracer

    companion object {
        val defaultImpl: Resolver = LoggingScopeProvider.instance
    }

}
