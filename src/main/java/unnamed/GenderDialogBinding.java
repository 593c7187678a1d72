/*
 * View binding of layout gender_dialog.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import jp.garrator.android.pairs.R;

/**
 * Holds the dialog layout's root LinearLayout, an ImageView and two Buttons, final and set once
 * through bind.
 */
public final class GenderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  /**
   * Assigns by position. The two Buttons are adjacent and share a type, so swapping them here or
   * in bind compiles but mixes them up.
   */
  private GenderDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView genderImage, @NonNull Button cancelButton, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.genderImage = genderImage;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  /**
   * Narrows the return type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenderDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach false keeps the result the root; parent only supplies its layout params.
    View root = inflater.inflate(R.layout.gender_dialog, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderDialogBinding bind(@NonNull View rootView) {
    // Three lookups in constructor order; the cast expects a LinearLayout root element.
    return new GenderDialogBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.gender_image),
        ViewBinding.requireView(rootView, R.id.cancel_button),
        ViewBinding.requireView(rootView, R.id.confirm_button));
  }
}
