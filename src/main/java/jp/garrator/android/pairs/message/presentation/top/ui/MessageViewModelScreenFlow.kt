/*
 * Adapts a source of nine-value tuples into a flow of MessageScreenUiState by wrapping each
 * downstream collector in MessageViewModelTupleCollector.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import com.zhuinden.tupleskt.Tuple9
import unnamed.FlowCollector2
import unnamed.FlowSource2

class MessageViewModelScreenFlow(
    private val source: FlowSource2<Tuple9<*, *, *, *, *, *, *, *, *>>,
    private val viewModel: MessageViewModel,
) : FlowSource2<MessageScreenUiState> {
    override suspend fun collect(collector: FlowCollector2<MessageScreenUiState>) {
        // Nothing runs until collect is called, and each call subscribes to the source again.
        source.collect(MessageViewModelTupleCollector<Tuple9<*, *, *, *, *, *, *, *, *>>(collector, viewModel))
    }
}
