/*
 * Applies each emitted stock state to the action bar: every stock item is routed to either the
 * talk-ticket or the reaction-ticket balance view, then the create-room menu action is wired to
 * the fragment and the balloon toggled. The views and menu are fixed at construction and reused
 * for every emission.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import android.view.Menu
import android.view.View
import android.widget.ImageView
import jp.garrator.android.pairs.core.main.ui.view.PairsStoreItemStockContainerView
import jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar.GroupTalkActionBarItem
import jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar.GroupTalkStockItem
import jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar.StockIdealState
import jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar.StockLoadingState
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CR
import unnamed.GroupTalkRoomListStockState

internal class GroupTalkRoomListStockCollector(
    private val ticketBalanceView: PairsStoreItemStockContainerView,
    private val reactionTicketBalanceView: PairsStoreItemStockContainerView,
    private val menu: Menu,
    private val fragment: GroupTalkRoomListFragment,
) : FlowCollector<GroupTalkRoomListStockState> {
    override suspend fun emit(value: GroupTalkRoomListStockState) {
        value.stocks.items.forEach { stockState ->
            val view = when (stockState.item) {
                GroupTalkStockItem.TalkTicket -> {
                    ticketBalanceView
                }

                GroupTalkStockItem.ReactionTicket -> {
                    reactionTicketBalanceView
                }
            }
            // A loading stock hides its count, and an ideal stock shows it as plain text, e.g. a
            // balance of 3 becomes "3".
            when (stockState) {
                is StockLoadingState -> {
                    view.setStockVisibility(View.GONE)
                }

                is StockIdealState -> {
                    view.setStockVisibility(View.VISIBLE)
                    view.setStockText(stockState.balance.toString())
                }
            }
        }

        val item = menu.findItem(CR.id.menu_create_room)
        // The click listener is set again on every emission, replacing the previous one. If the
        // menu has no create-room item or it has no action view, the listener and the balloon are
        // both skipped, and only the balances update.
        item?.actionView?.let { actionView ->
            actionView.findViewById<ImageView>(CR.id.create_room_button).setOnClickListener {
                fragment.onRoomCreationRequested()
            }

            // The balloon stays visible only while a host motivation is available
            if (value.stocks.find(GroupTalkActionBarItem.HostMotivation).value != null) {
                fragment.balloon.I0(actionView)
            } else {
                fragment.balloon.dismiss()
            }
        }
    }
}
