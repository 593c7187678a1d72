/*
 * Gatekeeper collector that forwards a master only when its distance list has entries, and logs an
 * error otherwise.
 */
package jp.garrator.android.pairs.searchcondition.ui

import unnamed.FlowCollector2
import unnamed.Logger5
import unnamed.SearchConditionMaster

class DistanceFilterCollector(
    private val downstream: FlowCollector2<SearchConditionMaster>,
) : FlowCollector2<SearchConditionMaster> {
    override suspend fun emit(value: SearchConditionMaster) {
        // The exception is only logged and never thrown, so collection goes on and later masters
        // still pass through.
        if (value.distance.isEmpty()) {
            Logger5.e(
                IndexOutOfBoundsException(),
                "Distance selection list empty from Master",
            )
        } else {
            downstream.emit(value)
        }
    }
}
