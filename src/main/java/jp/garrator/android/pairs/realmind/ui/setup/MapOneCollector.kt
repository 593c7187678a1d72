/*
 * Maps each page state to its isSelectable flag and forwards that flag to the downstream
 * collector.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import jp.garrator.android.pairs.realmind.ui.setup.SetupPageContract.PageState
import unnamed.FlowCollector2

class MapOneCollector(private val downstream: FlowCollector2<Boolean>) : FlowCollector2<PageState> {
    override suspend fun emit(value: PageState): Unit = downstream.emit(value = value.isSelectable)
}
