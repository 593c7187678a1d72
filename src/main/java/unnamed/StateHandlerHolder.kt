/*
 * Exposes a target value, an enter handler and an optional exit handler through the
 * SelectionClause accessors, returning each one unchanged.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class StateHandlerHolder(
    private val value: Any,
    private val enterHandler: (Any, SelectionInstance<*>, Any?) -> Unit,
    private val exitHandler: ((SelectionInstance<*>, Any?, Any?) -> (Throwable, Any?, CoroutineContext) -> Unit)? = null,
) : SelectionClause {

    /**
     * Fetched once per instance, so every resultProcessor call returns this same function.
     */
    private val defaultTracker: (Any?, Any?, Any?) -> Any? = SelectionDefaults.defaultResultProcessor()

    override fun registerFunction() = enterHandler
    override fun cancellationHandlerFactory() = exitHandler
    override fun resultProcessor() = defaultTracker
    override fun clauseTarget() = value
}
