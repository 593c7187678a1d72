/*
 * Supplies the ProductCategory by asking the PurchaseActivityHelper module to derive it from the
 * activity the provider returns, with the result run through Preconditions3.checkNotNull.
 */
package unnamed;

import jp.garrator.android.pairs.payment.ui.PurchaseActivity;
import jp.garrator.android.pairs.payment.value.ProductCategory;

public final class ProductCategoryFactory2 implements Factory<ProductCategory> {
  private final PurchaseActivityHelper module;

  private final Provider3<PurchaseActivity> activityProvider;

  public ProductCategoryFactory2(PurchaseActivityHelper module,
      Provider3<PurchaseActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static ProductCategoryFactory2 create(PurchaseActivityHelper module,
      Provider3<PurchaseActivity> activityProvider) {
    return new ProductCategoryFactory2(module, activityProvider);
  }

  public static ProductCategory provideProductCategory(PurchaseActivityHelper instance,
      PurchaseActivity activity) {
    return Preconditions3.checkNotNull(instance.getProductCategory(activity));
  }

  @Override
  public ProductCategory get() {
    // The activity is taken from the provider on each call, so the category follows whatever
    // activity the provider yields at that time.
    return provideProductCategory(module, activityProvider.get());
  }
}
