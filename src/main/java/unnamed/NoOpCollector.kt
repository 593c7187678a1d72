/*
 * Flow collector whose emit accepts any value, including null, and does nothing with it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that silently discards all emitted values.
 */
object NoOpCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // No operation - value is discarded
    }
}
