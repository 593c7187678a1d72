/*
 * Wraps the flow of ten-field tuples so that collecting it subscribes to that source and hands
 * each tuple to the mapping collector, which builds and emits one SearchNormalUiState per tuple.
 */
package jp.garrator.android.pairs.searchnormal.ui

import com.zhuinden.tupleskt.Tuple10

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.BottomBar
import unnamed.ImmutableList2
import unnamed.ImmutableList3

public final class SearchNormalViewModelMap4(
  public final val `$this_map`: Flow<Tuple10<Boolean, Boolean, Boolean, Throwable?, Boolean, Boolean, ImmutableList3<*>, String, ImmutableList2<*>, BottomBar>>,
) : Flow<SearchNormalUiState> {
  public override suspend fun collect(collector: FlowCollector<SearchNormalUiState>) {
    `$this_map`.collect(SearchNormalViewModelMap4Collector(collector))
  }
}
