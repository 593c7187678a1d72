/*
 * View binding of layout like_filter_bottom_sheet.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import jp.garrator.android.pairs.R;

/**
 * Binds the like-filter bottom sheet, whose content is hosted by two ComposeViews: one for the
 * list of conditions and one for the button area.
 */
public final class LikeFilterBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView conditionListComposeView;

  @NonNull
  public final ComposeView buttonAreaComposeView;

  /**
   * Only bind calls this, passing the condition list's view before the button area's.
   */
  private LikeFilterBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView conditionListComposeView, @NonNull ComposeView buttonAreaComposeView) {
    this.rootView = rootView;
    this.conditionListComposeView = conditionListComposeView;
    this.buttonAreaComposeView = buttonAreaComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.like_filter_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeFilterBottomSheetBinding bind(@NonNull View rootView) {
    return new LikeFilterBottomSheetBinding((ConstraintLayout) rootView,
        ViewBinding.requireView(rootView, R.id.condition_list_compose_view),
        ViewBinding.requireView(rootView, R.id.button_area_compose_view));
  }
}
