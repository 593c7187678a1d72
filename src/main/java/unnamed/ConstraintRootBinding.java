/*
 * Binds a layout whose root is a ConstraintLayout and which has no child views to look up, so the
 * binding holds only the root.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  private ConstraintRootBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConstraintRootBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new ConstraintRootBinding((ConstraintLayout) rootView);
  }
}
