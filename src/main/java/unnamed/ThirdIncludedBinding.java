/*
 * View binding of layout third_included.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import jp.garrator.android.pairs.R;

/**
 * Wraps the layout's LinearLayout root and its one EditText, which is found under the id
 * bar_community_search_condition. Only bind builds an instance.
 */
public final class ThirdIncludedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText barCommunitySearchCondition;

  private ThirdIncludedBinding(@NonNull LinearLayout rootView,
      @NonNull EditText barCommunitySearchCondition) {
    this.rootView = rootView;
    this.barCommunitySearchCondition = barCommunitySearchCondition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdIncludedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdIncludedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout's root, which bind needs. The parent, if
    // any, only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.third_included, parent, false);
    // Attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdIncludedBinding bind(@NonNull View rootView) {
    // If the view handed to bind is not a LinearLayout, this cast throws ClassCastException.
    return new ThirdIncludedBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.bar_community_search_condition));
  }
}
