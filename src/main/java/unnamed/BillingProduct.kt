/*
 * A store product as the server lists it. Its product type code maps to a billing type: 1 is
 * InApp, 2 is Subs, and any other code throws IllegalArgumentException.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget

fun BillingProduct.toBillingType(): PurchaseTarget.BillingType =
    when (this.typeCode) {
        1L -> PurchaseTarget.BillingType.InApp
        2L -> PurchaseTarget.BillingType.Subs
        else -> {
            throw IllegalArgumentException("Unknown product type")
        }
    }

interface BillingProduct {
    val amount: Long
    val category: String
    val couponStatus: Long
    val hasFreeMonth: Boolean
    val id: String
    val periodText: String
    val name: String
    val platform: String
    val platformId: String
    val priceText: String
    val productType: Long

    // The product type's code, which toBillingType reads
    val typeCode: Long
        get() = productType

    val billingType: PurchaseTarget.BillingType
        get() = toBillingType()
}
