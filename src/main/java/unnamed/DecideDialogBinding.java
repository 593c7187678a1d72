/*
 * View binding of layout decide_dialog.xml (generated the way Android's view binding does it): the root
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
 * Binds the decide_dialog tree: two title texts (title and titleText), a subtitle and a message,
 * two button pairs (negative/positive and cancel/confirm), and the optionalView container. All ten
 * are required and final, and each is tied to the one root that getRoot returns.
 */
public final class DecideDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  /**
   * The field is typed LinearLayout, so the view with id optional_view in the layout has to be a
   * LinearLayout for the binding to be built.
   */
  @NonNull
  public final LinearLayout optionalView;

  private DecideDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull Button negativeButton, @NonNull Button positiveButton, @NonNull TextView titleText, @NonNull TextView messageText, @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull LinearLayout optionalView) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.optionalView = optionalView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's layout attributes have no container to produce
    // layout params from. The caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DecideDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens here rather than inside the inflater, so the root is returned in both
    // cases. A true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.decide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecideDialogBinding bind(@NonNull View rootView) {
    // The ten lookups must stay in the constructor's parameter order. Several share a type (five
    // TextViews worth of texts and four Buttons), so swapping two ids of the same type still
    // compiles but binds the wrong views.
    return new DecideDialogBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.title),
        ViewBinding.requireView(rootView, R.id.subtitle),
        ViewBinding.requireView(rootView, R.id.negative_button),
        ViewBinding.requireView(rootView, R.id.positive_button),
        ViewBinding.requireView(rootView, R.id.title_text),
        ViewBinding.requireView(rootView, R.id.message_text),
        ViewBinding.requireView(rootView, R.id.cancel_button),
        ViewBinding.requireView(rootView, R.id.confirm_button),
        ViewBinding.requireView(rootView, R.id.optional_view));
  }
}
