/*
 * Wraps a flow of top-banner lists so that collecting it subscribes to that source and routes
 * every emitted list through the converting collector, yielding banner lists.
 */
package jp.garrator.android.pairs.searchnormal.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.BannerBase
import unnamed.ImmutableList2
import unnamed.TopBanner

public final class SearchNormalViewModelMap3(
  public final val `$this_map`: Flow<ImmutableList2<TopBanner>>,
) : Flow<ImmutableList2<BannerBase>> {
  public override suspend fun collect(collector: FlowCollector<ImmutableList2<BannerBase>>) {
    `$this_map`.collect(SearchNormalViewModelMap3Collector(collector))
  }
}
