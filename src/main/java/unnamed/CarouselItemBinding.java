/*
 * View binding of layout carousel_item.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import jp.garrator.android.pairs.R;

/**
 * Binds carousel_item.xml, whose LinearLayout root holds a single RecyclerView as its only bound
 * view.
 */
public final class CarouselItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView carouselItem;

  private CarouselItemBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView carouselItem) {
    this.rootView = rootView;
    this.carouselItem = carouselItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.carousel_item, parent, false);
    // A caller passing true must also pass a parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselItemBinding bind(@NonNull View rootView) {
    // The cast needs the root to be a LinearLayout, and the carousel_item id is looked up from
    // that root.
    return new CarouselItemBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.carousel_item));
  }
}
