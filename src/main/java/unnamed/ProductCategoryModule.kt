/*
 * Gives the purchase sheet's product category (ProductCategoryFactory's module): the category that
 * PurchaseBottomSheetDialog reads from its arguments.
 */
package unnamed

import jp.garrator.android.pairs.payment.ui.PurchaseBottomSheetDialog
import jp.garrator.android.pairs.payment.value.ProductCategory

class ProductCategoryModule {

    fun provideProductCategory(dialog: PurchaseBottomSheetDialog): ProductCategory = dialog.productCategoryArgument
}
