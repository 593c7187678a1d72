/*
 * View binding of layout partner_intent_item.xml (generated the way Android's view binding does it): the
 * root and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import jp.garrator.android.pairs.R;

public final class PartnerIntentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private PartnerIntentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartnerIntentItemBinding bind(@NonNull View rootView) {
    return new PartnerIntentItemBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.partner_intent_icon),
        ViewBinding.requireView(rootView, R.id.partner_intent_text));
  }
}
