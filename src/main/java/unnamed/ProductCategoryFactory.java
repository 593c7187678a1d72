/*
 * Supplies a ProductCategory by taking a dialog from its provider and passing it to the module's
 * provideProductCategory. The module's result goes through Preconditions3.checkNotNull before it
 * is returned. Static create and provideProductCategory let callers build the factory, or the
 * value, without an existing instance.
 */
package unnamed;

import jp.garrator.android.pairs.payment.ui.PurchaseBottomSheetDialog;
import jp.garrator.android.pairs.payment.value.ProductCategory;

public final class ProductCategoryFactory implements Factory<ProductCategory> {
  private final ProductCategoryModule module;

  private final Provider3<PurchaseBottomSheetDialog> dialogProvider;

  public ProductCategoryFactory(ProductCategoryModule module,
      Provider3<PurchaseBottomSheetDialog> dialogProvider) {
    this.module = module;
    this.dialogProvider = dialogProvider;
  }

  @Override
  public ProductCategory get() {
    // The dialog provider is asked again on every get, so nothing is cached here.
    return provideProductCategory(module, dialogProvider.get());
  }

  public static ProductCategoryFactory create(ProductCategoryModule module,
      Provider3<PurchaseBottomSheetDialog> dialogProvider) {
    return new ProductCategoryFactory(module, dialogProvider);
  }

  public static ProductCategory provideProductCategory(ProductCategoryModule instance,
      PurchaseBottomSheetDialog dialog) {
    return Preconditions3.checkNotNull(instance.provideProductCategory(dialog));
  }
}
