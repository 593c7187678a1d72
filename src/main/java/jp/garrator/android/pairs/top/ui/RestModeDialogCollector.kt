/*
 * Forwards to downstream only the arguments whose action is TopAction.ShowRestModeDialog and drops
 * every other value without emitting anything.
 */
package jp.garrator.android.pairs.top.ui

import jp.garrator.android.pairs.core.main.navigation.TopAction
import kotlinx.coroutines.flow.FlowCollector

internal class RestModeDialogCollector(
    private val downstream: FlowCollector<TopActivityArgs>,
) : FlowCollector<TopActivityArgs> {
    override suspend fun emit(value: TopActivityArgs) {
        // The safe cast yields null for any other action, so the check works as a plain type test.
        if ((value.action as? TopAction.ShowRestModeDialog) != null) {
            downstream.emit(value)
        }
    }
}
