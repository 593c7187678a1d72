/*
 * Serializable response that pairs the point_balance JSON field with the item stock data.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoreItemStockResponse(
    @SerialName("point_balance")
    val pointBalance: Int,
    val stocks: ItemStockResponse,
)
