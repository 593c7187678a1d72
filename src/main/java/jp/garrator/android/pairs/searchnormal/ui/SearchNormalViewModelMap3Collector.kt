/*
 * Receives each list of top banners from the upstream flow, converts every element with toBanner,
 * and forwards the converted banners downstream as one immutable list.
 */
package jp.garrator.android.pairs.searchnormal.ui

import kotlinx.coroutines.flow.FlowCollector

import unnamed.BannerBase
import unnamed.CollectionUtils
import unnamed.ImmutableList2
import unnamed.TopBanner

public final class SearchNormalViewModelMap3Collector<T>(
  public final val `$collector`: FlowCollector<ImmutableList2<BannerBase>>,
) : FlowCollector<ImmutableList2<T>> {
  public override suspend fun emit(value: ImmutableList2<T>) {
    val banners = value.map { element ->
      val topBanner = element as TopBanner
      topBanner.toBanner()
    }
    `$collector`.emit(CollectionUtils.toImmutableList(banners))
  }
}
