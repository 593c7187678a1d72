/*
 * View binding of layout fragment_photo_request.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import jp.garrator.android.pairs.R;

/**
 * Holds the root LinearLayout, a RecyclerView and a ProgressBar of the photo request layout, all
 * final and set once through bind.
 */
public final class FragmentPhotoRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Assigns by position, in bind's order.
   */
  private FragmentPhotoRequestBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
  }

  /**
   * Narrows the return type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps the returned view the root rather than parent; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_photo_request, parent, false);
    // A true flag needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoRequestBinding bind(@NonNull View rootView) {
    // Two lookups in constructor order; the cast requires a LinearLayout root element.
    return new FragmentPhotoRequestBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.recycler_view),
        ViewBinding.requireView(rootView, R.id.loading_view));
  }
}
