/*
 * Collects the view model's stock flow with a single collector bound to the given balance views
 * and menu. The call suspends until the flow completes or the coroutine is cancelled.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import android.view.Menu
import jp.garrator.android.pairs.core.main.ui.view.PairsStoreItemStockContainerView

internal suspend fun GroupTalkRoomListFragment.collectStocks(
    ticketBalanceView: PairsStoreItemStockContainerView,
    reactionTicketBalanceView: PairsStoreItemStockContainerView,
    menu: Menu
) {
    viewModel.stockFlow.collect(
        GroupTalkRoomListStockCollector(
            ticketBalanceView,
            reactionTicketBalanceView,
            menu,
            this
        )
    )
}
