/*
 * Builds the visitor fetch pipeline, where an initial true is emitted before any refresh signal
 * and each value triggers fetchVisitorsInternal, whose results are forwarded to the collector.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart

import unnamed.SubscriptionState

internal class SetupFetchingVisitorsTransform(
    private val viewModel: VisitorViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Unit>,
        subscriptionState: SubscriptionState,
    ) = collector.emitAll(
        viewModel.refreshSignal.onStart {
            SetupFetchingVisitorsStart()(this)
        }.mapLatest {
            // mapLatest cancels a fetch that is still running when a newer signal arrives.
            SetupFetchingVisitorsFetch(viewModel)(it)
        },
    )
}
