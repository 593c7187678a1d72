/*
 * View binding of layout carousel_container.xml (generated the way Android's view binding does it): the root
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
import androidx.recyclerview.widget.RecyclerView;
import jp.garrator.android.pairs.R;

/**
 * Binds a date TextView and a RecyclerView that sit under a LinearLayout root.
 */
public final class CarouselContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final RecyclerView carousel;

  private CarouselContainerBinding(@NonNull LinearLayout rootView, @NonNull TextView date, @NonNull RecyclerView carousel) {
    this.rootView = rootView;
    this.date = date;
    this.carousel = carousel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view comes back unattached and with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so that root stays the container view for bind; the parent,
    // when given, only supplies layout params before addView.
    View root = inflater.inflate(R.layout.carousel_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException when the layout's root is not a LinearLayout; date and carousel are
   * looked up in the order the constructor takes them.
   */
  @NonNull
  public static CarouselContainerBinding bind(@NonNull View rootView) {
    return new CarouselContainerBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.date),
        ViewBinding.requireView(rootView, R.id.carousel));
  }
}
