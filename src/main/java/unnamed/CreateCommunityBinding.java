/*
 * View binding of layout create_community.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import jp.garrator.android.pairs.R;

/**
 * Holds the inflated root and nine members of the community creation form, one of them the
 * included progress layout as a nested binding; the constructor is private, so an instance comes
 * only from inflate or bind.
 */
public final class CreateCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View communityTitleHelp;

  @NonNull
  public final TextView communityConfirmTitle;

  @NonNull
  public final Spinner communityCategoryListSpinner;

  @NonNull
  public final TextView communitySelectionTitle;

  @NonNull
  public final TextInputEditText communityCreationTitle;

  @NonNull
  public final ImageView networkImageView;

  @NonNull
  public final Button communityCreateNewButton;

  /**
   * This is the binding of the included progress layout, not a view, so that layout's own views
   * are reached through it.
   */
  @NonNull
  public final LayoutProgressBinding included;

  @NonNull
  public final TextInputLayout communityCreationTitleLayout;

  private CreateCommunityBinding(@NonNull LinearLayout rootView, @NonNull View communityTitleHelp, @NonNull TextView communityConfirmTitle, @NonNull Spinner communityCategoryListSpinner, @NonNull TextView communitySelectionTitle, @NonNull TextInputEditText communityCreationTitle, @NonNull ImageView networkImageView, @NonNull Button communityCreateNewButton, @NonNull LayoutProgressBinding included, @NonNull TextInputLayout communityCreationTitleLayout) {
    this.rootView = rootView;
    this.communityTitleHelp = communityTitleHelp;
    this.communityConfirmTitle = communityConfirmTitle;
    this.communityCategoryListSpinner = communityCategoryListSpinner;
    this.communitySelectionTitle = communitySelectionTitle;
    this.communityCreationTitle = communityCreationTitle;
    this.networkImageView = networkImageView;
    this.communityCreateNewButton = communityCreateNewButton;
    this.included = included;
    this.communityCreationTitleLayout = communityCreationTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a parent until
    // whoever adds the root supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent's LayoutParams apply to the
    // root; addView then attaches it only when attachToParent is true, and bind runs on the same
    // root either way.
    View root = inflater.inflate(R.layout.create_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateCommunityBinding bind(@NonNull View rootView) {
    // The arguments reach the constructor by position. communityConfirmTitle and
    // communitySelectionTitle are both TextViews, so swapping their two lookups would still build
    // but would bind each field to the other's view. The view with id included is bound again as a
    // LayoutProgressBinding. A root that is not a LinearLayout makes the cast throw
    // ClassCastException.
    return new CreateCommunityBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.community_title_help),
        ViewBinding.requireView(rootView, R.id.community_confirm_title),
        ViewBinding.requireView(rootView, R.id.community_category_list_spinner),
        ViewBinding.requireView(rootView, R.id.community_selection_title),
        ViewBinding.requireView(rootView, R.id.community_creation_title),
        ViewBinding.requireView(rootView, R.id.network_image_view),
        ViewBinding.requireView(rootView, R.id.community_create_new_button),
        LayoutProgressBinding.bind(ViewBinding.requireView(rootView, R.id.included)),
        ViewBinding.requireView(rootView, R.id.community_creation_title_layout));
  }
}
