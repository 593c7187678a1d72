/*
 * Wraps an upstream master source so that every master passes through DistanceFilterCollector on
 * its way to the collector. Masters with an empty distance list are dropped there.
 */
package jp.garrator.android.pairs.searchcondition.ui

import unnamed.FlowCollector2
import unnamed.FlowSource2
import unnamed.SearchConditionMaster

/**
 * 距離の選択リストが空のマスタはエラーを記録して流さない
 */
class DistanceFilterFlow(
    private val upstream: FlowSource2<SearchConditionMaster>,
) : FlowSource2<SearchConditionMaster> {
    /**
     * Each collect call subscribes upstream anew with a fresh wrapping collector, so nothing is
     * filtered until someone collects.
     */
    override suspend fun collect(collector: FlowCollector2<SearchConditionMaster>) {
        upstream.collect(
            DistanceFilterCollector(downstream = collector),
        )
    }
}
