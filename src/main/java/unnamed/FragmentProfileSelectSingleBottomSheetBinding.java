/*
 * View binding of layout fragment_profile_select_single_bottom_sheet.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import jp.garrator.android.pairs.R;

/**
 * Holds the bottom sheet's root LinearLayout, a ProgressBar, a NumberPicker and a Toolbar, final
 * and set once through bind.
 */
public final class FragmentProfileSelectSingleBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressView;

  /**
   * The binding only holds the picker; its range and displayed values are not set here.
   */
  @NonNull
  public final NumberPicker numberPicker;

  /**
   * The androidx appcompat Toolbar, not the platform android.widget.Toolbar, as the import shows.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns the four arguments by position, in the order bind supplies them.
   */
  private FragmentProfileSelectSingleBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressView, @NonNull NumberPicker numberPicker, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.numberPicker = numberPicker;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSelectSingleBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSelectSingleBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach false keeps the result the root itself; parent, if given, only sets its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_profile_select_single_bottom_sheet, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSelectSingleBottomSheetBinding bind(@NonNull View rootView) {
    // Three lookups in constructor order; the root cast expects a LinearLayout.
    return new FragmentProfileSelectSingleBottomSheetBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.progress_view),
        ViewBinding.requireView(rootView, R.id.number_picker),
        ViewBinding.requireView(rootView, R.id.toolbar));
  }
}
