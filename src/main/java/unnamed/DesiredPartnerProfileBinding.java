/*
 * View binding of layout desired_partner_profile.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;
import jp.garrator.android.pairs.R;

/**
 * Binds the desired_partner_profile tree: a Toolbar, a ViewPager2 pager and a LinearLayout
 * contentView, all required, next to the root LinearLayout that getRoot returns.
 */
public final class DesiredPartnerProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LinearLayout contentView;

  private DesiredPartnerProfileBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ViewPager2 pager, @NonNull LinearLayout contentView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.pager = pager;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesiredPartnerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no parent and does not attach, so the root's layout attributes get no
    // container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesiredPartnerProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params from it, while attaching
    // waits for the next line. A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.desired_partner_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesiredPartnerProfileBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, and each of the three ids is resolved beneath it in
    // constructor order.
    return new DesiredPartnerProfileBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.toolbar),
        ViewBinding.requireView(rootView, R.id.pager),
        ViewBinding.requireView(rootView, R.id.content_view));
  }
}
