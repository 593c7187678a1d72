/*
 * Supplies the leading value for the visitor fetch pipeline, passing true as the refresh flag.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class SetupFetchingVisitorsStart {
    // Triggers an initial fetch before any refresh signal arrives.
    suspend operator fun invoke(
        collector: FlowCollector<Boolean>,
    ) {
        collector.emit(true)
    }
}
