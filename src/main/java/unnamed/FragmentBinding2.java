/*
 * View binding for a fragment layout whose root is a ConstraintLayout: inflate builds the view
 * tree, and bind looks up thirteen required children by id, binding two included sub-layouts
 * through their own binding classes. The lookups run in a fixed order, and the first one that
 * finds nothing stops the process with an exception naming that view's resource, so any returned
 * binding holds every view.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.garrator.android.pairs.likefrompartner.ui.widget.LikeCardView;

/**
 * Holds direct references to the views so callers avoid repeated lookups. All fields are final and
 * set once by the private constructor, which only bind calls.
 */
public final class FragmentBinding2 implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which meets the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ComposeView composeView1;

  @NonNull
  public final ComposeView composeView2;

  @NonNull
  public final Button button1;

  @NonNull
  public final ComposeView composeView3;

  @NonNull
  public final Button button2;

  /**
   * A binding of an included layout rather than a view; its own children were already resolved
   * when bind ran.
   */
  @NonNull
  public final IncludedLayoutBinding includedBinding;

  @NonNull
  public final LikeCardView likeCardView;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final PartnerIncludedLayoutBinding includedPartnerBinding;

  @NonNull
  public final LinearLayout layoutExtra;

  private FragmentBinding2(@NonNull ConstraintLayout rootLayout, @NonNull ComposeView composeView1,
      @NonNull ComposeView composeView2, @NonNull Button button1, @NonNull ComposeView composeView3,
      @NonNull Button button2, @NonNull IncludedLayoutBinding includedBinding,
      @NonNull LikeCardView likeCardView, @NonNull LinearLayout layoutTop,
      @NonNull LinearLayout layoutBottom, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout frameContainer, @NonNull PartnerIncludedLayoutBinding includedPartnerBinding,
      @NonNull LinearLayout layoutExtra) {
    this.rootLayout = rootLayout;
    this.composeView1 = composeView1;
    this.composeView2 = composeView2;
    this.button1 = button1;
    this.composeView3 = composeView3;
    this.button2 = button2;
    this.includedBinding = includedBinding;
    this.likeCardView = likeCardView;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.progressBar = progressBar;
    this.frameContainer = frameContainer;
    this.includedPartnerBinding = includedPartnerBinding;
    this.layoutExtra = layoutExtra;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, then adds the view by hand. parent
    // may be null only when attachToParent is false, since addView is called on it.
    View root = inflater.inflate(LayoutIds.fragmentLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root, not the parent, is passed to bind, so lookups search only this layout's tree.
    return bind(root);
  }

  @NonNull
  public static FragmentBinding2 bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id of the view that was
    // missing.
    int id;
    // Labeled block: every failed lookup breaks out of it to the error path below, and only a
    // complete set of views reaches the return inside it.
    missingId: {
      id = ViewIds.composeView1;
      ComposeView composeView1 = ViewBindings.findChildViewById(rootView, id);
      if (composeView1 == null) {
        break missingId;
      }

      id = ViewIds.composeView2;
      ComposeView composeView2 = ViewBindings.findChildViewById(rootView, id);
      if (composeView2 == null) {
        break missingId;
      }

      id = ViewIds.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ViewIds.composeView3;
      ComposeView composeView3 = ViewBindings.findChildViewById(rootView, id);
      if (composeView3 == null) {
        break missingId;
      }

      id = ViewIds.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ViewIds.includedBinding;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // The included layout's root is handed to IncludedLayoutBinding.bind, which resolves that
      // layout's own children.
      IncludedLayoutBinding binding_includedBinding = IncludedLayoutBinding.bind(includedBinding);

      id = ViewIds.likeCardView;
      LikeCardView likeCardView = ViewBindings.findChildViewById(rootView, id);
      if (likeCardView == null) {
        break missingId;
      }

      id = ViewIds.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = ViewIds.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds.includedPartnerBinding;
      View includedPartnerBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedPartnerBinding == null) {
        break missingId;
      }
      PartnerIncludedLayoutBinding binding_includedPartnerBinding =
          PartnerIncludedLayoutBinding.bind(includedPartnerBinding);

      id = ViewIds.layoutExtra;
      LinearLayout layoutExtra = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtra == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so binding a root view of any other type throws
      // ClassCastException here.
      return new FragmentBinding2((ConstraintLayout) rootView, composeView1, composeView2,
          button1, composeView3, button2, binding_includedBinding, likeCardView,
          layoutTop, layoutBottom, progressBar, frameContainer,
          binding_includedPartnerBinding, layoutExtra);
    }
    // Turns the numeric id into its resource name for a readable error. For example, a layout
    // lacking the progress bar reports that id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
