/*
 * View binding of layout boost_visitor.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.garrator.android.pairs.R;
import jp.garrator.android.pairs.boost.ui.widget.BoostLauncherView;
import jp.garrator.android.pairs.boost.ui.widget.BoostTimerView;

/**
 * Binds the boost visitor screen: the root LinearLayout holding the timer and launcher custom
 * views, the visitor list, three ComposeViews, a swipe-to-refresh container, a progress bar and a
 * description label.
 */
public final class BoostVisitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * BoostTimerView and BoostLauncherView are the app's own widget classes, so the layout must use
   * those classes for the views with these ids.
   */
  @NonNull
  public final BoostTimerView boostTimer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * privateModeButton, spell and announcementTextView are ComposeViews, so their content is set
   * from Compose with setContent rather than through XML attributes.
   */
  @NonNull
  public final ComposeView privateModeButton;

  @NonNull
  public final ComposeView spell;

  @NonNull
  public final ComposeView announcementTextView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ProgressBar contentProgressBar;

  @NonNull
  public final TextView boostDescriptionText;

  @NonNull
  public final BoostLauncherView boostLauncher;

  /**
   * Three parameters share the ComposeView type, so their order here and in bind must match or the
   * fields would point at the wrong views.
   */
  private BoostVisitorBinding(@NonNull LinearLayout rootView, @NonNull BoostTimerView boostTimer, @NonNull RecyclerView recyclerView, @NonNull ComposeView privateModeButton, @NonNull ComposeView spell, @NonNull ComposeView announcementTextView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ProgressBar contentProgressBar, @NonNull TextView boostDescriptionText, @NonNull BoostLauncherView boostLauncher) {
    this.rootView = rootView;
    this.boostTimer = boostTimer;
    this.recyclerView = recyclerView;
    this.privateModeButton = privateModeButton;
    this.spell = spell;
    this.announcementTextView = announcementTextView;
    this.swipeRefresh = swipeRefresh;
    this.contentProgressBar = contentProgressBar;
    this.boostDescriptionText = boostDescriptionText;
    this.boostLauncher = boostLauncher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoostVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, for callers that add the root themselves or use it as a whole content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoostVisitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent without adding it;
    // the next lines add it when asked, and a null parent there fails.
    View root = inflater.inflate(R.layout.boost_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoostVisitorBinding bind(@NonNull View rootView) {
    // Nine ids are looked up under rootView; the root itself is cast to LinearLayout.
    return new BoostVisitorBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.boost_timer),
        ViewBinding.requireView(rootView, R.id.recycler_view),
        ViewBinding.requireView(rootView, R.id.private_mode_button),
        ViewBinding.requireView(rootView, R.id.spell),
        ViewBinding.requireView(rootView, R.id.announcement_text_view),
        ViewBinding.requireView(rootView, R.id.swipe_refresh),
        ViewBinding.requireView(rootView, R.id.content_progress_bar),
        ViewBinding.requireView(rootView, R.id.boost_description_text),
        ViewBinding.requireView(rootView, R.id.boost_launcher));
  }
}
