/*
 * Maps typeCode to a billing type: 1 is InApp, 2 is Subs, and any other code throws
 * IllegalArgumentException.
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
    val typeCode: Long
}
