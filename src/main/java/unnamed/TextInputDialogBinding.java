/*
 * View binding of layout text_input_dialog.xml (generated the way Android's view binding does it): the root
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
import com.google.android.material.textfield.TextInputLayout;
import jp.garrator.android.pairs.R;

/**
 * Every instance comes from bind, because the constructor is private, and it holds the views that
 * bind found by id.
 */
public final class TextInputDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final Button submitButton;

  private TextInputDialogBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout textInputLayout,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.textInputLayout = textInputLayout;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is attached nowhere and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the layout's own
    // root (not the parent) for bind, while the parent still shapes its layout params.
    View root = inflater.inflate(R.layout.text_input_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputDialogBinding bind(@NonNull View rootView) {
    // This cast succeeds only when the root is a LinearLayout.
    return new TextInputDialogBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.text_input_layout),
        ViewBinding.requireView(rootView, R.id.submit_button));
  }
}
