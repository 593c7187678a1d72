/*
 * View binding of layout boost_campaign_view.xml (generated the way Android's view binding does it): the root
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
 * Binds the campaign view: the root LinearLayout, the title TextView and the Button for choosing a
 * boost, found by id when bind runs.
 */
public final class BoostCampaignViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Button selectBoostButton;

  /**
   * Only the static factories call this, after bind has found each view.
   */
  private BoostCampaignViewBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTextView, @NonNull Button selectBoostButton) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.selectBoostButton = selectBoostButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoostCampaignViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoostCampaignViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only to build the root's layout params; attaching is left to the next lines
    // so that both cases end in bind.
    View root = inflater.inflate(R.layout.boost_campaign_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoostCampaignViewBinding bind(@NonNull View rootView) {
    // Casting rootView to LinearLayout needs the layout's root to be one; the ids are looked up
    // under rootView in the constructor's order.
    return new BoostCampaignViewBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.title_text_view),
        ViewBinding.requireView(rootView, R.id.select_boost_button));
  }
}
