/*
 * Supplies a FreezeStatus by passing the FreezeActivity from the provider to the resolver's
 * resolveFreezeStatus and the result through Preconditions3.e. The constructor and create only
 * store the resolver and the provider, and provideStatus lets callers supply the activity
 * directly.
 */
package unnamed;

import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus;
import jp.garrator.android.pairs.identity_verification.freeze_user.presentation.FreezeActivity;

public final class FreezeStatusFactory implements Factory<FreezeStatus> {
  private final FreezeStatusResolver module;

  private final Provider3<FreezeActivity> activityProvider;

  public FreezeStatusFactory(FreezeStatusResolver module,
      Provider3<FreezeActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static FreezeStatusFactory create(FreezeStatusResolver module,
      Provider3<FreezeActivity> activityProvider) {
    return new FreezeStatusFactory(module, activityProvider);
  }

  public static FreezeStatus provideStatus(FreezeStatusResolver freezeStatusResolver,
      FreezeActivity activity) {
    return Preconditions3.e(freezeStatusResolver.resolveFreezeStatus(activity));
  }

  @Override
  public FreezeStatus get() {
    // The activity is requested on every get, so each call resolves the status again.
    return provideStatus(module, activityProvider.get());
  }
}
