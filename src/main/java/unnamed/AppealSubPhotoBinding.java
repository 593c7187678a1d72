/*
 * View binding of layout appeal_sub_photo.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import jp.garrator.android.pairs.R;

/**
 * Holds the inflated root and the one view that callers read; an instance comes only from bind(),
 * either directly or through inflate().
 */
public final class AppealSubPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appealText;

  private AppealSubPhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView appealText) {
    this.rootView = rootView;
    this.appealText = appealText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent; the caller attaches it later.
   */
  @NonNull
  public static AppealSubPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppealSubPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is always inflated unattached, then added by hand when asked. This way the parent's
    // layout params still apply, but the binding gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.appeal_sub_photo, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppealSubPhotoBinding bind(@NonNull View rootView) {
    // The layout's root must be a LinearLayout, or the cast throws ClassCastException. The text
    // view is looked up under that root by id appeal_text.
    return new AppealSubPhotoBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.appeal_text));
  }
}
