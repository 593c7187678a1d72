/*
 * View binding of layout decide_boost_profile_error.xml (generated the way Android's view binding does it): the root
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
 * Binds one inflated decide_boost_profile_error tree: the root LinearLayout and three required
 * views, a message text and two buttons. The fields are final and the constructor is private, so
 * an instance exists only through bind, and a re-inflated layout needs a new binding.
 */
public final class DecideBoostProfileErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final TextView errorMessageText;

  private DecideBoostProfileErrorBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton, @NonNull Button dismissButton, @NonNull TextView errorMessageText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.dismissButton = dismissButton;
    this.errorMessageText = errorMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecideBoostProfileErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DecideBoostProfileErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so that the inflater can build the root's layout params from it, but
    // attaching is left to the next step. That means parent must not be null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.decide_boost_profile_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecideBoostProfileErrorBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or this cast fails. Each id is looked up under that root, in
    // the constructor's parameter order.
    return new DecideBoostProfileErrorBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.confirm_button),
        ViewBinding.requireView(rootView, R.id.dismiss_button),
        ViewBinding.requireView(rootView, R.id.error_message_text));
  }
}
