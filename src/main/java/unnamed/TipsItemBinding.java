/*
 * View binding of layout tips_item.xml (generated the way Android's view binding does it): the root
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
import jp.garrator.android.pairs.R;

/**
 * Exposes the subtitle TextView and icon ImageView as public final fields, fixed once bind has
 * found them.
 */
public final class TipsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ImageView iconImage;

  /**
   * Private, so instances come only from bind, which passes in views it has already looked up by
   * id.
   */
  private TipsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView subTitle, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.subTitle = subTitle;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater hands back the layout's root rather than the parent because attachToRoot is
    // false. Attaching, when asked for, happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.tips_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsItemBinding bind(@NonNull View rootView) {
    // The ids are looked up in constructor order, sub_title then icon_image. A root that is not a
    // LinearLayout makes the cast throw.
    return new TipsItemBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.sub_title),
        ViewBinding.requireView(rootView, R.id.icon_image));
  }
}
