/*
 * View binding of layout fragment_other.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import jp.garrator.android.pairs.R;
import jp.garrator.android.pairs.boost.ui.widget.BoostBannerView;
import jp.garrator.android.pairs.boost.ui.widget.BoostCampaignView;
import jp.garrator.android.pairs.boost.ui.widget.BoostLauncherView;
import jp.garrator.android.pairs.boost.ui.widget.BoostTimerView;

/**
 * Holds the root LinearLayout, four boost views, the LinearLayout with id boost_banner_container
 * and four ComposeViews. All are final and set once, only by bind.
 */
public final class FragmentOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BoostTimerView boostTimer;

  @NonNull
  public final BoostBannerView boostStockAvailableBanner;

  @NonNull
  public final BoostLauncherView boostLauncher;

  @NonNull
  public final BoostCampaignView boostCampaignBanner;

  /**
   * Found by its own id, separately from the banner views; bind does not check which of them it
   * contains.
   */
  @NonNull
  public final LinearLayout boostBannerContainer;

  @NonNull
  public final ComposeView topComposeView;

  @NonNull
  public final ComposeView subscriptionComposeView;

  @NonNull
  public final ComposeView menuComposeView;

  @NonNull
  public final ComposeView carouselComposeView;

  /**
   * Assigns the ten arguments by position. The four ComposeView parameters are adjacent and share
   * a type, so reordering them here or in bind would compile but bind the wrong views.
   */
  private FragmentOtherBinding(@NonNull LinearLayout rootView, @NonNull BoostTimerView boostTimer, @NonNull BoostBannerView boostStockAvailableBanner, @NonNull BoostLauncherView boostLauncher, @NonNull BoostCampaignView boostCampaignBanner, @NonNull LinearLayout boostBannerContainer, @NonNull ComposeView topComposeView, @NonNull ComposeView subscriptionComposeView, @NonNull ComposeView menuComposeView, @NonNull ComposeView carouselComposeView) {
    this.rootView = rootView;
    this.boostTimer = boostTimer;
    this.boostStockAvailableBanner = boostStockAvailableBanner;
    this.boostLauncher = boostLauncher;
    this.boostCampaignBanner = boostCampaignBanner;
    this.boostBannerContainer = boostBannerContainer;
    this.topComposeView = topComposeView;
    this.subscriptionComposeView = subscriptionComposeView;
    this.menuComposeView = menuComposeView;
    this.carouselComposeView = carouselComposeView;
  }

  /**
   * Narrows the interface's return type to LinearLayout for callers.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is inflated detached, without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate's result the root itself; with a parent, parent only provides
    // the layout params for it.
    View root = inflater.inflate(R.layout.fragment_other, parent, false);
    // Requires a non-null parent when true; root is added as parent's last child before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherBinding bind(@NonNull View rootView) {
    // Nine lookups follow the root in the constructor's order. The cast throws ClassCastException
    // unless the layout's root element is a LinearLayout.
    return new FragmentOtherBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.boost_timer),
        ViewBinding.requireView(rootView, R.id.boost_stock_available_banner),
        ViewBinding.requireView(rootView, R.id.boost_launcher),
        ViewBinding.requireView(rootView, R.id.boost_campaign_banner),
        ViewBinding.requireView(rootView, R.id.boost_banner_container),
        ViewBinding.requireView(rootView, R.id.top_compose_view),
        ViewBinding.requireView(rootView, R.id.subscription_compose_view),
        ViewBinding.requireView(rootView, R.id.menu_compose_view),
        ViewBinding.requireView(rootView, R.id.carousel_compose_view));
  }
}
