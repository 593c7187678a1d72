/*
 * Ignores the scope name and returns the same NoopTracer for every scope.
 */
package unnamed

object LoggingScopeProvider : ScopeTracerProvider {

    override fun tracer(scope: String): Tracer = NoopTracer
}
