/*
 * Wraps each upstream value in a VisitorTopBannerUiState with new click and display handlers bound
 * to the view model, then passes it downstream.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

import unnamed.VisitorTopBannerUiState
import unnamed.xm1

internal class SpecialTopBannerCollector<T>(
    private val collector: FlowCollector<VisitorTopBannerUiState>,
    private val viewModel: VisitorViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(
            VisitorTopBannerUiState(
                banners = value as xm1,
                clickHandler = TopBannerClickHandler(viewModel),
                displayHandler = TopBannerDisplayHandler(viewModel),
            ),
        )
    }
}
