/*
 * Binds a profile card layout. bind looks up thirty-four child views of a CardView root by their
 * ViewIds4 ids, casts each one to its widget type and passes them all to a private constructor,
 * which stores them in final fields. Callers then reach the views through the public fields and
 * the root through getRoot. Lookups run in a fixed order and stop at the first id that is absent,
 * so a call either yields a binding with every field set or throws naming that id. The root itself
 * fills both rootCard and topCard, so these two fields always refer to the same object.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import jp.garrator.android.pairs.core.main.legacy.widget.partner.ProfileCommittedOptionIconView;
import jp.garrator.android.pairs.core.main.ui.view.CircleRectView;
import jp.garrator.android.pairs.profile.presentation.widget.RealMindMatchCountLabelView;

public final class ProfileViewBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot. It is set from the same rootView cast that
   * fills topCard, so it never comes from a child lookup.
   */
  @NonNull
  private final CardView rootCard;;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Not searched for among the children: bind fills it by casting rootView itself, so it is the
   * same CardView as rootCard and as getRoot().
   */
  @NonNull
  public final CardView topCard;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ProfileCommittedOptionIconView optionIcon;

  /**
   * The four RoundedImageView photo slots are looked up one by one under separate ids, in the
   * order primary, second, third, fourth. A missing slot stops bind at that slot's id.
   */
  @NonNull
  public final RoundedImageView photoPrimary;

  @NonNull
  public final RoundedImageView photoSecond;

  @NonNull
  public final RoundedImageView photoThird;

  @NonNull
  public final RoundedImageView photoFourth;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final CardView badgeCard;

  /**
   * One of two RecyclerView fields; this one and secondList come from distinct ids. The binding
   * holds only the views and sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView listView;

  /**
   * Typed as plain View, and bind applies no cast to it, so any widget carrying this id is
   * accepted without a ClassCastException.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final CircleRectView circleView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final RealMindMatchCountLabelView matchCountLabel;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final RecyclerView secondList;

  /**
   * Private, so bind is the only way to build an instance; since bind passes only non-null
   * lookups, every field holds a live view once constructed. Arguments are positional and must
   * match the call in bind exactly, because many neighbours share a type and a swap would compile
   * but bind the wrong view.
   */
  private ProfileViewBinding(@NonNull CardView rootCard, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout contentLayout,
      @NonNull CardView topCard, @NonNull LinearLayout footerLayout, @NonNull TextView nameText,
      @NonNull ProfileCommittedOptionIconView optionIcon, @NonNull RoundedImageView photoPrimary,
      @NonNull RoundedImageView photoSecond, @NonNull RoundedImageView photoThird,
      @NonNull RoundedImageView photoFourth, @NonNull RelativeLayout overlayLayout,
      @NonNull TextView countText, @NonNull LinearLayout bodyLayout, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView statusText, @NonNull CardView badgeCard,
      @NonNull RecyclerView listView, @NonNull View divider, @NonNull LinearLayout infoLayout,
      @NonNull ImageView iconImage, @NonNull TextView detailText, @NonNull TextView summaryText,
      @NonNull CircleRectView circleView, @NonNull ConstraintLayout actionLayout,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull RealMindMatchCountLabelView matchCountLabel,
      @NonNull TextView footerText, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout extraLayout, @NonNull RecyclerView secondList) {
    this.rootCard = rootCard;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.topCard = topCard;
    this.footerLayout = footerLayout;
    this.nameText = nameText;
    this.optionIcon = optionIcon;
    this.photoPrimary = photoPrimary;
    this.photoSecond = photoSecond;
    this.photoThird = photoThird;
    this.photoFourth = photoFourth;
    this.overlayLayout = overlayLayout;
    this.countText = countText;
    this.bodyLayout = bodyLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.statusText = statusText;
    this.badgeCard = badgeCard;
    this.listView = listView;
    this.divider = divider;
    this.infoLayout = infoLayout;
    this.iconImage = iconImage;
    this.detailText = detailText;
    this.summaryText = summaryText;
    this.circleView = circleView;
    this.actionLayout = actionLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.matchCountLabel = matchCountLabel;
    this.footerText = footerText;
    this.bottomLayout = bottomLayout;
    this.extraLayout = extraLayout;
    this.secondList = secondList;
  }

  /**
   * Returns the CardView given to bind, which is the same object held in topCard.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static ProfileViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the error message then names.
    int id;
    // Every lookup that returns null breaks out of this block; only a run that finds all
    // thirty-four children reaches the return inside it.
    missingId: {
      // Example: if titleText and subtitleText are found but contentLayout is not, id holds
      // ViewIds4.contentLayout at the break and the exception names that resource.
      id = ViewIds4.titleText;
      // Each cast assumes the layout declares the view with this type. A view of another type
      // under the id throws ClassCastException here rather than the missing-view exception.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds4.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds4.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast only after three children were already found. A rootView that is not a
      // CardView fails with ClassCastException here, while a missing one of the first three ids is
      // reported before the cast is reached.
      CardView topCard = (CardView) rootView;

      id = ViewIds4.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds4.nameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds4.optionIcon;
      ProfileCommittedOptionIconView optionIcon = (ProfileCommittedOptionIconView) ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      id = ViewIds4.photoPrimary;
      RoundedImageView photoPrimary = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoPrimary == null) {
        break missingId;
      }

      id = ViewIds4.photoSecond;
      RoundedImageView photoSecond = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoSecond == null) {
        break missingId;
      }

      id = ViewIds4.photoThird;
      RoundedImageView photoThird = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoThird == null) {
        break missingId;
      }

      id = ViewIds4.photoFourth;
      RoundedImageView photoFourth = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoFourth == null) {
        break missingId;
      }

      id = ViewIds4.overlayLayout;
      RelativeLayout overlayLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = ViewIds4.countText;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds4.bodyLayout;
      LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ViewIds4.labelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds4.valueText;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds4.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds4.badgeCard;
      CardView badgeCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (badgeCard == null) {
        break missingId;
      }

      id = ViewIds4.listView;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds4.divider;
      // No cast, matching the field's View type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds4.infoLayout;
      LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds4.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds4.detailText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds4.summaryText;
      TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ViewIds4.circleView;
      CircleRectView circleView = (CircleRectView) ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = ViewIds4.actionLayout;
      ConstraintLayout actionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ViewIds4.firstText;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds4.secondText;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds4.thirdText;
      TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds4.fourthText;
      TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds4.matchCountLabel;
      RealMindMatchCountLabelView matchCountLabel = (RealMindMatchCountLabelView) ViewBindings.findChildViewById(rootView, id);
      if (matchCountLabel == null) {
        break missingId;
      }

      id = ViewIds4.footerText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds4.bottomLayout;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds4.extraLayout;
      LinearLayout extraLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = ViewIds4.secondList;
      RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      // Passes rootView again as the root argument, with topCard beside it, so both constructor
      // slots receive the same object.
      return new ProfileViewBinding((CardView) rootView, titleText, subtitleText, contentLayout,
          topCard, footerLayout, nameText, optionIcon, photoPrimary, photoSecond, photoThird,
          photoFourth, overlayLayout, countText, bodyLayout, labelText, valueText, statusText,
          badgeCard, listView, divider, infoLayout, iconImage, detailText, summaryText, circleView,
          actionLayout, firstText, secondText, thirdText, fourthText, matchCountLabel, footerText,
          bottomLayout, extraLayout, secondList);
    }
    // Reached only through a break. The numeric id is turned into its resource name for the
    // message, and getResourceName itself throws Resources.NotFoundException if the id has no
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view always ends in this exception; no partial binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
