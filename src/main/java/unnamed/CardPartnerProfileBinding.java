/*
 * View binding of layout card_partner_profile.xml (generated the way Android's view binding does it): the root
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
import androidx.compose.ui.platform.ComposeView;
import jp.garrator.android.pairs.R;

/**
 * Holds the card's root LinearLayout and its seven child views; an instance is only made by bind,
 * so each field refers to a view inside that root.
 */
public final class CardPartnerProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout likeButton;

  @NonNull
  public final ComposeView duxLikeButton;

  @NonNull
  public final LinearLayout skipButton;

  @NonNull
  public final ComposeView duxSkipButton;

  @NonNull
  public final Button blockingButton;

  @NonNull
  public final Button hidingButton;

  @NonNull
  public final Button sendMessageButton;

  /**
   * Private, so inflate and bind are the only ways in; the arguments come in the same order in
   * which bind looks the ids up.
   */
  private CardPartnerProfileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout likeButton, @NonNull ComposeView duxLikeButton, @NonNull LinearLayout skipButton, @NonNull ComposeView duxSkipButton, @NonNull Button blockingButton, @NonNull Button hidingButton, @NonNull Button sendMessageButton) {
    this.rootView = rootView;
    this.likeButton = likeButton;
    this.duxLikeButton = duxLikeButton;
    this.skipButton = skipButton;
    this.duxSkipButton = duxSkipButton;
    this.blockingButton = blockingButton;
    this.hidingButton = hidingButton;
    this.sendMessageButton = sendMessageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPartnerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the card is inflated without a parent's layout params and
    // left unattached; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPartnerProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps root as the card
    // itself; with true, inflate would hand back the parent, which the cast in bind could not
    // take.
    View root = inflater.inflate(R.layout.card_partner_profile, parent, false);
    // attachToParent true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPartnerProfileBinding bind(@NonNull View rootView) {
    // The cast needs the layout's root to be a LinearLayout, otherwise it throws
    // ClassCastException.
    return new CardPartnerProfileBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.like_button),
        ViewBinding.requireView(rootView, R.id.dux_like_button),
        ViewBinding.requireView(rootView, R.id.skip_button),
        ViewBinding.requireView(rootView, R.id.dux_skip_button),
        ViewBinding.requireView(rootView, R.id.blocking_button),
        ViewBinding.requireView(rootView, R.id.hiding_button),
        ViewBinding.requireView(rootView, R.id.send_message_button));
  }
}
