/*
 * Holds a point product decoded from JSON and maps snake_case keys such as coupon_status onto the
 * BillingProduct properties. toPurchaseTarget turns it into a PurchaseTarget.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.payment.data.model.PointProductResponse")
data class PointProductResponse(
    override val amount: Long,
    override val category: String,
    @SerialName("coupon_status") override val couponStatus: Long,
    @SerialName("has_free_month") override val hasFreeMonth: Boolean,
    override val id: String,
    @SerialName("period_text") override val periodText: String,
    override val name: String,
    override val platform: String,
    @SerialName("platform_id") override val platformId: String,
    @SerialName("price_text") override val priceText: String,
    @SerialName("product_type") override val productType: Long
) : BillingProduct {

    /**
     * The Long amount is narrowed with toInt, which keeps only the low 32 bits, so 4294967297
     * becomes 1. The two null arguments are left unset.
     */
    fun toPurchaseTarget(): PurchaseTarget {
        return PurchaseTarget(
            id, amount.toInt(), null, null, platformId,
            billingType
        )
    }
}
