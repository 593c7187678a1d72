/*
 * Converts the six-part snapshot stream into immutable page-state lists. It does not implement
 * FlowSource2 itself, so callers use its collect directly, which wraps each collector in a
 * TransformCollector that shares the view model.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import com.zhuinden.tupleskt.Tuple6
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.realmind.ui.setup.SetupPageContract.PageState
import unnamed.FlowCollector2
import unnamed.FlowSource2
import unnamed.ImmutableList2

class TransformFlow(private val upstream: FlowSource2<Tuple6<Int, List<Any>, List<Any>, Throwable?, Boolean, Me>>, private val model: RealMindSetupViewModel) {
    suspend fun collect(collector: FlowCollector2<ImmutableList2<PageState>>): Unit = this.upstream.collect(collector = TransformCollector(downstream = collector, model = this.model))
}
