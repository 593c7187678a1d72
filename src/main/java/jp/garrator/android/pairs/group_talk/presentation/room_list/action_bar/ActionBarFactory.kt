/*
 * Builds the action bar's default lists in enum declaration order, matching the ordinal indexing
 * that ActionBarUiState uses.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar

object ActionBarFactory {

  fun createDefaultActions(): List<ActionUiState> {
    return GroupTalkActionBarItem.values().map { ActionUiState(it, null) }
  }

  fun createStocks(talkTickets: Int, reactionTickets: Int): List<StockUiState.StockIdealState> {
    return GroupTalkStockItem.values().map {
      // Each stock item takes its matching ticket count.
      StockUiState.StockIdealState(it, balance = when (it) {
        GroupTalkStockItem.TalkTicket -> talkTickets
        GroupTalkStockItem.ReactionTicket -> reactionTickets
      })
    }
  }
}
