/*
 * Wraps an upstream flow of activity arguments, so each collection subscribes to upstream anew and
 * passes on only the items that RestModeDialogCollector accepts.
 */
package jp.garrator.android.pairs.top.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 上流 Flow から ShowRestModeDialog の要求のみを通す。 */
internal class RestModeDialogFilter(
    private val upstream: Flow<TopActivityArgs>,
) : Flow<TopActivityArgs> {
    /**
     * The actual filtering is done by the wrapping collector.
     */
    override suspend fun collect(collector: FlowCollector<TopActivityArgs>) =
        upstream.collect(RestModeDialogCollector(downstream = collector))
}
