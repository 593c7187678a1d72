/*
 * View binding for a ConstraintLayout root with nine required children: several TextViews, an icon
 * ImageView and two nested ConstraintLayout containers. bind checks the children one by one in a
 * fixed order, with each lookup nested inside the previous success. The binding is constructed
 * only when every child is found. Any missing child falls through to a single throw whose message
 * names the view that was missing.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DetailViewBinding implements ViewBinding {
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final ConstraintLayout footerContainer;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ConstraintLayout mapContainer;
    @NonNull
    public final TextView priceText;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView nameText;

    /**
     * The constructor is private, so instances come only from bind, which guarantees every field
     * is non-null.
     */
    private DetailViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameText, @NonNull ImageView iconImage,
            @NonNull ConstraintLayout mapContainer, @NonNull TextView captionText, @NonNull TextView priceText,
            @NonNull TextView badgeText, @NonNull ConstraintLayout footerContainer, @NonNull TextView detailText,
            @NonNull TextView bodyText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.iconImage = iconImage;
        this.mapContainer = mapContainer;
        this.captionText = captionText;
        this.priceText = priceText;
        this.badgeText = badgeText;
        this.footerContainer = footerContainer;
        this.detailText = detailText;
        this.bodyText = bodyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DetailViewBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a failure it names the view that failed. For
        // example, if priceText is absent, the message reports priceText's resource name and the
        // later views are never looked up.
        int id = ViewIds.nameText;
        TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (nameText != null) {
            id = ViewIds.iconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = ViewIds.mapContainer;
                // These casts depend on the view types in the layout. A view with this ID but of
                // another class throws ClassCastException rather than the missing-view exception.
                ConstraintLayout mapContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (mapContainer != null) {
                    id = ViewIds.captionText;
                    TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (captionText != null) {
                        id = ViewIds.priceText;
                        TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (priceText != null) {
                            id = ViewIds.badgeText;
                            TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (badgeText != null) {
                                id = ViewIds.footerContainer;
                                ConstraintLayout footerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (footerContainer != null) {
                                    id = ViewIds.detailText;
                                    TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (detailText != null) {
                                        id = ViewIds.bodyText;
                                        TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (bodyText != null) {
                                            // Reached only when all nine lookups succeeded. The
                                            // root itself is cast to ConstraintLayout.
                                            return new DetailViewBinding((ConstraintLayout) rootView, nameText, iconImage, mapContainer, captionText, priceText, badgeText, footerContainer, detailText, bodyText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the ID has no resource name, which
        // would replace the intended message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
