/*
 * View binding of layout create_button_item.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import jp.garrator.android.pairs.R;

/**
 * Holds the inflated root and the one view that callers read; the constructor is private, so an
 * instance comes only from inflate or bind.
 */
public final class CreateButtonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button createButton;

  private CreateButtonItemBinding(@NonNull LinearLayout rootView, @NonNull Button createButton) {
    this.rootView = rootView;
    this.createButton = createButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent's LayoutParams apply to the
    // root; addView then attaches it only when asked, and bind sees the same root either way.
    View root = inflater.inflate(R.layout.create_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateButtonItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is not a LinearLayout; the button is
    // looked up by create_button under that root.
    return new CreateButtonItemBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.create_button));
  }
}
