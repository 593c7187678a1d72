/*
 * A shared read-only contract for parcelable purchase items: a product id and an integer price.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.payment

import android.os.Parcelable

interface PurchaseTargetType : Parcelable {
    val productId: String
    val price: Int

    // The name analytics reports the product under: its store product id
    val productName: String
        get() = productId

    // The content id that the ad and analytics events report: the store product id
    fun contentId(): String = productId
}
