/*
 * View binding of layout boost_banner_view.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import jp.garrator.android.pairs.R;

/**
 * Holds the root LinearLayout and the three TextViews of the boost banner, each looked up once in
 * bind, so callers read the fields instead of searching the view tree again.
 */
public final class BoostBannerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView getBoost;

  @NonNull
  public final TextView remainsLabel;

  /**
   * Private, so a binding comes only from inflate or bind, which supply every view.
   */
  private BoostBannerViewBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionLabel, @NonNull TextView getBoost, @NonNull TextView remainsLabel) {
    this.rootView = rootView;
    this.descriptionLabel = descriptionLabel;
    this.getBoost = getBoost;
    this.remainsLabel = remainsLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoostBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the root then gets no layout params from
    // a parent until one adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoostBannerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.boost_banner_view, parent, false);
    // The layout is inflated detached and added here; with attachToParent true, parent must not be
    // null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoostBannerViewBinding bind(@NonNull View rootView) {
    return new BoostBannerViewBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.description_label),
        ViewBinding.requireView(rootView, R.id.get_boost),
        ViewBinding.requireView(rootView, R.id.remains_label));
  }
}
