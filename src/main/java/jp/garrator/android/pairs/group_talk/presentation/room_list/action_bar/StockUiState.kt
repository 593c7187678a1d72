/*
 * Ticket stock for one item: loading until a balance is known, then ideal with that balance, which
 * getStockBalance reports as null or the number.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar

sealed interface StockUiState {
  val item: GroupTalkStockItem

  data class StockLoadingState(
    override val item: GroupTalkStockItem,
  ) : StockUiState {
    override fun toString(): String = "Loading(item=$item)"
  }

  data class StockIdealState(
    override val item: GroupTalkStockItem,
    val balance: Int,
  ) : StockUiState {
    override fun toString(): String = "Ideal(item=$item, balance=$balance)"
  }
}
