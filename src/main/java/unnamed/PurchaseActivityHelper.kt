/*
 * Exposes the page-view log source key and the product category of a given PurchaseActivity; it
 * keeps no state, so any instance gives the same results.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.payment.ui.PurchaseActivity
import jp.garrator.android.pairs.payment.value.ProductCategory

class PurchaseActivityHelper {
    fun getPageViewLogSourceKey(activity: PurchaseActivity): PageViewLogSourceKey {
        return activity.pageViewLogSourceKey
    }

    fun getProductCategory(activity: PurchaseActivity): ProductCategory {
        return activity.productCategory
    }
}
