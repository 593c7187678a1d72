/*
 * View binding of layout fragment_partner_profile.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import jp.garrator.android.pairs.R;

/**
 * Holds a FrameLayout root, a ProgressBar and a RecyclerView. Unlike the other bindings here, bind
 * finds them with findViewById.
 */
public final class FragmentPartnerProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the three arguments by position, as bind passes them.
   */
  private FragmentPartnerProfileBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the root as a FrameLayout, the type bind cast it to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so there are no parent-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is kept false so inflate returns the root; parent only supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_partner_profile, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerProfileBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and its descendants for the id. Each result and the root are
    // cast, which throws ClassCastException on a different view type.
    return new FragmentPartnerProfileBinding((FrameLayout) rootView,
        (ProgressBar) rootView.findViewById(R.id.progress_view),
        (RecyclerView) rootView.findViewById(R.id.recycler_view));
  }
}
