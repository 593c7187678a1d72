/*
 * View binding of layout like_item.xml (generated the way Android's view binding does it): the root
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
 * Binds like_item: a LinearLayout root with one button.
 */
public final class LikeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button likeButton;

  /**
   * Called only from bind.
   */
  private LikeItemBinding(@NonNull LinearLayout rootView, @NonNull Button likeButton) {
    this.rootView = rootView;
    this.likeButton = likeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.like_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeItemBinding bind(@NonNull View rootView) {
    return new LikeItemBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.like_button));
  }
}
