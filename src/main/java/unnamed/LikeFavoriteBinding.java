/*
 * View binding of layout like_favorite.xml (generated the way Android's view binding does it): the root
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.garrator.android.pairs.R;

/**
 * Holds the inflated like_favorite root and its child views, each found once in bind and kept in a
 * final field, so callers reach them without further id lookups.
 */
public final class LikeFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LikeFavoriteHeaderBinding header;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ProgressBar progressView;

  /**
   * Private, so instances come only from bind, which passes the views in this parameter order.
   */
  private LikeFavoriteBinding(@NonNull LinearLayout rootView, @NonNull LikeFavoriteHeaderBinding header, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull LinearLayout errorView, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.header = header;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.errorView = errorView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.like_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeFavoriteBinding bind(@NonNull View rootView) {
    return new LikeFavoriteBinding((LinearLayout) rootView,
        LikeFavoriteHeaderBinding.bind(ViewBinding.requireView(rootView, R.id.header)),
        ViewBinding.requireView(rootView, R.id.swipe_refresh),
        ViewBinding.requireView(rootView, R.id.recycler_view),
        ViewBinding.requireView(rootView, R.id.error_view),
        ViewBinding.requireView(rootView, R.id.progress_view));
  }
}
