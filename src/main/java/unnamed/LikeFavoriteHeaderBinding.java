/*
 * View binding of layout like_favorite_header.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import jp.garrator.android.pairs.R;

/**
 * Wraps like_favorite_header's root with its two images and container. LikeFavoriteBinding.bind
 * builds one from the view under its header id.
 */
public final class LikeFavoriteHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView meImage;

  @NonNull
  public final ImageView otherImage;

  @NonNull
  public final LinearLayout container;

  /**
   * Reached only through bind, which passes the views in this order.
   */
  private LikeFavoriteHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView meImage, @NonNull ImageView otherImage, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.meImage = meImage;
    this.otherImage = otherImage;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeFavoriteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeFavoriteHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.like_favorite_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeFavoriteHeaderBinding bind(@NonNull View rootView) {
    return new LikeFavoriteHeaderBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.me_image),
        ViewBinding.requireView(rootView, R.id.other_image),
        ViewBinding.requireView(rootView, R.id.container));
  }
}
