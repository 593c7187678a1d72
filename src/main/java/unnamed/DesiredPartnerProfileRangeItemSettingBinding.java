/*
 * View binding of layout desired_partner_profile_range_item_setting.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import jp.garrator.android.pairs.R;

/**
 * Binds the range setting tree: one TextView and one NumberPicker for each end of a range, lower
 * and higher, under a root LinearLayout. All four views are required and final.
 */
public final class DesiredPartnerProfileRangeItemSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lowerText;

  @NonNull
  public final TextView higherText;

  @NonNull
  public final NumberPicker lowerPicker;

  @NonNull
  public final NumberPicker higherPicker;

  /**
   * The parameters come as both texts first and then both pickers, and bind must pass its lookups
   * in exactly this order. Lower and higher share types, so mixing them up compiles but swaps the
   * two ends.
   */
  private DesiredPartnerProfileRangeItemSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lowerText, @NonNull TextView higherText, @NonNull NumberPicker lowerPicker,
      @NonNull NumberPicker higherPicker) {
    this.rootView = rootView;
    this.lowerText = lowerText;
    this.higherText = higherText;
    this.lowerPicker = lowerPicker;
    this.higherPicker = higherPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesiredPartnerProfileRangeItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller gets a detached root whose layout attributes have not
    // been turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesiredPartnerProfileRangeItemSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done on the next line. Callers
    // passing attachToParent true must give a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.desired_partner_profile_range_item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesiredPartnerProfileRangeItemSettingBinding bind(@NonNull View rootView) {
    // The cast needs the layout's root to be a LinearLayout. lower_text, higher_text, lower_picker
    // and higher_picker are then each looked up under it.
    return new DesiredPartnerProfileRangeItemSettingBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.lower_text),
        ViewBinding.requireView(rootView, R.id.higher_text),
        ViewBinding.requireView(rootView, R.id.lower_picker),
        ViewBinding.requireView(rootView, R.id.higher_picker));
  }
}
