/*
 * View binding of layout boost_launcher_view.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import jp.garrator.android.pairs.R;

/**
 * Binds the boost launcher: the root LinearLayout, the purchase Button, the use view, and three
 * TextViews for label, description and count.
 */
public final class BoostLauncherViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button purchaseBoostButton;

  /**
   * Typed as a plain View rather than a widget class, so callers get only what View offers, such
   * as click listeners and visibility.
   */
  @NonNull
  public final View use;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView count;

  private BoostLauncherViewBinding(@NonNull LinearLayout rootView, @NonNull Button purchaseBoostButton, @NonNull View use, @NonNull TextView label, @NonNull TextView description, @NonNull TextView count) {
    this.rootView = rootView;
    this.purchaseBoostButton = purchaseBoostButton;
    this.use = use;
    this.label = label;
    this.description = description;
    this.count = count;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoostLauncherViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, for callers that add the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoostLauncherViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.boost_launcher_view, parent, false);
    // When attachToParent is true the root is added to parent at the end of its children; parent
    // must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoostLauncherViewBinding bind(@NonNull View rootView) {
    // Each of the five ids is looked up under rootView and passed in the constructor's order; the
    // root is cast to LinearLayout.
    return new BoostLauncherViewBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.purchase_boost_button),
        ViewBinding.requireView(rootView, R.id.use),
        ViewBinding.requireView(rootView, R.id.label),
        ViewBinding.requireView(rootView, R.id.description),
        ViewBinding.requireView(rootView, R.id.count));
  }
}
