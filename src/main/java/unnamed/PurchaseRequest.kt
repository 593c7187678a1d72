/*
 * Serializable purchase body that sends the product id under the product_id key, along with the
 * receipt.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.payment.data.model.PurchaseRequest")
data class PurchaseRequest(
    @SerialName("product_id")
    private val productId: String,
    private val receipt: String,
)
