/*
 * Wraps a render callback as a flow collector that forwards every emitted state to it unchanged.
 */
package jp.garrator.android.pairs.mypage.ui

import kotlinx.coroutines.flow.FlowCollector

internal class RenderStateCollector(
    private val renderState: (MyPageViewModel.State) -> Unit,
) : FlowCollector<MyPageViewModel.State> {
    override suspend fun emit(value: MyPageViewModel.State) {
        renderState(value)
    }
}
