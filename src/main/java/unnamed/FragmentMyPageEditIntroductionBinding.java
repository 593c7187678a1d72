/*
 * View binding of layout fragment_my_page_edit_introduction.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import jp.garrator.android.pairs.R;

/**
 * Holds the root LinearLayout and the five views of the introduction editing layout. The fields
 * are final and set once, only through bind.
 */
public final class FragmentMyPageEditIntroductionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View rather than a button class, so only View's methods are available without a
   * cast.
   */
  @NonNull
  public final View buttonSelfIntroductionExample;

  @NonNull
  public final TextView textViewProfileVisibilityTitle;

  /**
   * The one editable view here; the binding only holds the reference and keeps no copy of its
   * text.
   */
  @NonNull
  public final EditText editTextIntroduction;

  @NonNull
  public final TextView textViewNameTipsTitle;

  @NonNull
  public final TextView textViewNameTips;

  /**
   * Stores the six arguments by position, matching the order in which bind passes them.
   */
  private FragmentMyPageEditIntroductionBinding(@NonNull LinearLayout rootView, @NonNull View buttonSelfIntroductionExample, @NonNull TextView textViewProfileVisibilityTitle, @NonNull EditText editTextIntroduction, @NonNull TextView textViewNameTipsTitle, @NonNull TextView textViewNameTips) {
    this.rootView = rootView;
    this.buttonSelfIntroductionExample = buttonSelfIntroductionExample;
    this.textViewProfileVisibilityTitle = textViewProfileVisibilityTitle;
    this.editTextIntroduction = editTextIntroduction;
    this.textViewNameTipsTitle = textViewNameTipsTitle;
    this.textViewNameTips = textViewNameTips;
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
  public static FragmentMyPageEditIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is left detached with no parent-built layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPageEditIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false here so inflate returns the root itself; parent, if any, only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_my_page_edit_introduction, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPageEditIntroductionBinding bind(@NonNull View rootView) {
    // The cast needs the layout's root element to be a LinearLayout, and the five lookups follow
    // the constructor's order.
    return new FragmentMyPageEditIntroductionBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.button_self_introduction_example),
        ViewBinding.requireView(rootView, R.id.text_view_profile_visibility_title),
        ViewBinding.requireView(rootView, R.id.edit_text_introduction),
        ViewBinding.requireView(rootView, R.id.text_view_name_tips_title),
        ViewBinding.requireView(rootView, R.id.text_view_name_tips));
  }
}
