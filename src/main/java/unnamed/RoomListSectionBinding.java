/*
 * View binding of layout room_list_section.xml (generated the way Android's view binding does it): the root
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
 * Holds the inflated section's root LinearLayout and its RecyclerView, found once at bind time, so
 * callers read recyclerView as a field instead of searching the view tree.
 */
public final class RoomListSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private RoomListSectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomListSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is always inflated unattached and only then added by hand. With attachToParent
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.room_list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomListSectionBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is any view other than a
    // LinearLayout.
    return new RoomListSectionBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.recycler_view));
  }
}
