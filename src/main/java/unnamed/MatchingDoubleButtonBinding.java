/*
 * View binding of layout matching_double_button.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import jp.garrator.android.pairs.R;

/**
 * Holds one inflated matching_double_button tree. The root and all six view fields are final and
 * set once in the private constructor, so a binding comes only from inflate or bind.
 */
public final class MatchingDoubleButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView primaryIcon;

  @NonNull
  public final ImageView meIcon;

  @NonNull
  public final ImageView partnerIcon;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final WebView committedOptionWithoutBlurOrMainImage;

  private MatchingDoubleButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView primaryIcon, @NonNull ImageView meIcon, @NonNull ImageView partnerIcon, @NonNull Button confirmButton, @NonNull Button closeButton, @NonNull WebView committedOptionWithoutBlurOrMainImage) {
    this.rootView = rootView;
    this.primaryIcon = primaryIcon;
    this.meIcon = meIcon;
    this.partnerIcon = partnerIcon;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
    this.committedOptionWithoutBlurOrMainImage = committedOptionWithoutBlurOrMainImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static MatchingDoubleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchingDoubleButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false so that the inflater only uses parent for the root's layout
    // params. Attaching is done by hand below, so bind receives the layout's own root; with true,
    // LayoutInflater would return parent instead.
    View root = inflater.inflate(R.layout.matching_double_button, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchingDoubleButtonBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a LinearLayout, else ClassCastException. The six
    // ids go to requireView in the constructor's parameter order.
    return new MatchingDoubleButtonBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.primary_icon),
        ViewBinding.requireView(rootView, R.id.me_icon),
        ViewBinding.requireView(rootView, R.id.partner_icon),
        ViewBinding.requireView(rootView, R.id.confirm_button),
        ViewBinding.requireView(rootView, R.id.close_button),
        ViewBinding.requireView(rootView, R.id.committed_option_without_blur_or_main_image));
  }
}
