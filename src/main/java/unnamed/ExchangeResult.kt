/*
 * The balances after a store exchange or stock query: the user's point balance and the stock of
 * each store item (fromResponse reads them from the store's StoreItemStockResponse).
 */
package unnamed

data class ExchangeResult(
    val pointBalance: Int,
    val stocks: ItemStockResponse,
) {
    companion object {
        fun fromResponse(response: StoreItemStockResponse) = ExchangeResult(response.pointBalance, response.stocks)
    }
}
