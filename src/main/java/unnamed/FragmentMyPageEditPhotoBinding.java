/*
 * View binding of layout fragment_my_page_edit_photo.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import jp.garrator.android.pairs.R;

/**
 * Holds the root LinearLayout and four views of the photo editing layout, all final and set once
 * through bind.
 */
public final class FragmentMyPageEditPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button navigationButton;

  /**
   * Its id name is shared with a view in another layout, but bind passes this layout's root to the
   * lookup.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Assigns the five arguments by position, in the order bind passes them.
   */
  private FragmentMyPageEditPhotoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull Button navigationButton, @NonNull ComposeView composeView, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.navigationButton = navigationButton;
    this.composeView = composeView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPageEditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPageEditPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate is called with attach false so it returns the root, not parent; the optional attach
    // is done below.
    View root = inflater.inflate(R.layout.fragment_my_page_edit_photo, parent, false);
    // A true flag requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPageEditPhotoBinding bind(@NonNull View rootView) {
    // Four lookups in constructor order; the cast needs a LinearLayout root element.
    return new FragmentMyPageEditPhotoBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.recycler_view),
        ViewBinding.requireView(rootView, R.id.navigation_button),
        ViewBinding.requireView(rootView, R.id.compose_view),
        ViewBinding.requireView(rootView, R.id.loading_view));
  }
}
