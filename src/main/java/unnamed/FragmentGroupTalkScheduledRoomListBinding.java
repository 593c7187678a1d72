/*
 * View binding of layout fragment_group_talk_scheduled_room_list.xml (generated the way Android's view binding does it): the root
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
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.garrator.android.pairs.R;
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.GroupTalkCategorizedRoomListEmptyView;

/**
 * Holds the root LinearLayout and the eight views of the scheduled room list layout. Every field
 * is final and set once by the private constructor, and only bind calls that constructor, so all
 * views in one instance come from the same root.
 */
public final class FragmentGroupTalkScheduledRoomListBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout; kept private and handed out only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RecyclerView scheduledRoomRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final GroupTalkCategorizedRoomListEmptyView categorizedRoomListEmptyView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final Button retryButton;

  /**
   * Stores each argument by position. bind passes the lookups in exactly this order, so a new view
   * needs a parameter here and a lookup at the same place in bind.
   */
  private FragmentGroupTalkScheduledRoomListBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView, @NonNull RecyclerView scheduledRoomRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar, @NonNull GroupTalkCategorizedRoomListEmptyView categorizedRoomListEmptyView, @NonNull LinearLayout emptyView, @NonNull LinearLayout errorView, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.scheduledRoomRecyclerView = scheduledRoomRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.categorizedRoomListEmptyView = categorizedRoomListEmptyView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.retryButton = retryButton;
  }

  /**
   * Narrows ViewBinding's return type, so callers get the LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupTalkScheduledRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is inflated detached, and LayoutInflater then builds
    // no layout params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupTalkScheduledRoomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent, when given, only supplies layout params for the root. Attaching is left to the step
    // below so that root itself, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_group_talk_scheduled_room_list, parent, false);
    // A true attachToParent needs a non-null parent; addView then appends root as parent's last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupTalkScheduledRoomListBinding bind(@NonNull View rootView) {
    // Each lookup's type comes from the constructor parameter it fills. The cast assumes the
    // layout's root element is a LinearLayout and throws ClassCastException if it is not.
    return new FragmentGroupTalkScheduledRoomListBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.compose_view),
        ViewBinding.requireView(rootView, R.id.scheduled_room_recycler_view),
        ViewBinding.requireView(rootView, R.id.swipe_refresh_layout),
        ViewBinding.requireView(rootView, R.id.toolbar),
        ViewBinding.requireView(rootView, R.id.categorized_room_list_empty_view),
        ViewBinding.requireView(rootView, R.id.empty_view),
        ViewBinding.requireView(rootView, R.id.error_view),
        ViewBinding.requireView(rootView, R.id.retry_button));
  }
}
