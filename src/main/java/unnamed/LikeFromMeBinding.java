/*
 * View binding of layout like_from_me.xml (generated the way Android's view binding does it): the root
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
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.garrator.android.pairs.R;

/**
 * Binds like_from_me. It holds a pull-to-refresh list, an empty state, an error view, a progress
 * view and a container for a fragment, all found once under the root.
 */
public final class LikeFromMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutEmptyBinding emptyLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Private: bind is the one way in, and its arguments follow this order.
   */
  private LikeFromMeBinding(@NonNull LinearLayout rootView, @NonNull LayoutEmptyBinding emptyLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull LinearLayout errorView, @NonNull ProgressBar progressView, @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.errorView = errorView;
    this.progressView = progressView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeFromMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeFromMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.like_from_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeFromMeBinding bind(@NonNull View rootView) {
    return new LikeFromMeBinding((LinearLayout) rootView,
        LayoutEmptyBinding.bind(ViewBinding.requireView(rootView, R.id.empty_layout)),
        ViewBinding.requireView(rootView, R.id.swipe_refresh_layout),
        ViewBinding.requireView(rootView, R.id.recycler_view),
        ViewBinding.requireView(rootView, R.id.error_view),
        ViewBinding.requireView(rootView, R.id.progress_view),
        ViewBinding.requireView(rootView, R.id.fragment_container));
  }
}
