/*
 * View binding of layout me_user_item.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import jp.garrator.android.pairs.R;

/**
 * Holds one inflated me_user_item tree. The root and all six view fields are final and set once,
 * in the private constructor reached only through bind.
 */
public final class MeUserItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout videoContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView residenceText;

  @NonNull
  public final ComposeView hostLabel;

  @NonNull
  public final ImageView userImage;

  private MeUserItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout videoContainer, @NonNull TextView nameText, @NonNull TextView ageText, @NonNull TextView residenceText, @NonNull ComposeView hostLabel, @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.videoContainer = videoContainer;
    this.nameText = nameText;
    this.ageText = ageText;
    this.residenceText = residenceText;
    this.hostLabel = hostLabel;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static MeUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, and parent only supplies the
    // root's layout params. The root is added below, so bind receives the item's own root rather
    // than parent.
    View root = inflater.inflate(R.layout.me_user_item, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeUserItemBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a LinearLayout, else ClassCastException. The six
    // ids, including host_label's ComposeView, go to requireView in the constructor's parameter
    // order.
    return new MeUserItemBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.video_container),
        ViewBinding.requireView(rootView, R.id.name_text),
        ViewBinding.requireView(rootView, R.id.age_text),
        ViewBinding.requireView(rootView, R.id.residence_text),
        ViewBinding.requireView(rootView, R.id.host_label),
        ViewBinding.requireView(rootView, R.id.user_image));
  }
}
