/*
 * Holds the action bar's ticket stocks and buttons as lists indexed by enum ordinal, so each list
 * must hold one entry per enum value in declaration order. The with-methods return updated copies,
 * or this same instance when nothing changes.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar

data class ActionBarUiState(
  val stocks: List<StockUiState>,
  val actions: List<ActionUiState>,
) {
  /**
   * Starts with every stock loading and every action without a tooltip, built in enum order so
   * that ordinal lookups line up.
   */
  constructor() : this(
    stocks = GroupTalkStockItem.values().map { StockUiState.StockLoadingState(it) },
    actions = ActionBarFactory.createDefaultActions(),
  )

  fun getActionUiState(actionItem: GroupTalkActionBarItem): ActionUiState {
    return actions[actionItem.ordinal]
  }

  fun getStockState(stockItem: GroupTalkStockItem): StockUiState {
    return stocks[stockItem.ordinal]
  }

  fun getStockBalance(stockItem: GroupTalkStockItem): Int? {
    return when (val stockState = getStockState(stockItem)) {
      is StockUiState.StockLoadingState -> null
      is StockUiState.StockIdealState -> stockState.balance
    }
  }

  fun withStockBalance(
    stockItem: GroupTalkStockItem,
    balance: Int,
  ): ActionBarUiState {
    val stockState = getStockState(stockItem) as? StockUiState.StockIdealState
    // Only an existing ideal state with the same balance returns early: TalkTicket at 3 updated to
    // 3 returns this, while a loading entry is always replaced.
    return if (stockState?.balance == balance) this else copy(
      stocks = stocks.toMutableList().also {
        it[stockItem.ordinal] = StockUiState.StockIdealState(stockItem, balance)
      },
    )
  }

  /**
   * Replaces all stocks at once with ideal states, discarding any loading entries.
   */
  fun withTickets(
    talkTickets: Int,
    reactionTickets: Int,
  ) = copy(
    stocks = ActionBarFactory.createStocks(talkTickets, reactionTickets),
  )

  fun withTooltip(actionItem: GroupTalkActionBarItem, tooltip: GroupTalkActionBarItem.Tooltip?): ActionBarUiState {
    return if (getActionUiState(actionItem).tooltip == tooltip) this else copy(
      actions = actions.toMutableList().also {
        it[actionItem.ordinal] = ActionUiState(actionItem, tooltip)
      },
    )
  }

  override fun toString(): String = "GroupTalkActionBarUiState(stocks=$stocks, actions=$actions)"
}
