/*
 * View binding for a ConstraintLayout root that holds a divider view and heading and body
 * TextViews, which bind looks up in that order. The first child that cannot be found stops the
 * chain, and its resource name goes into a NullPointerException. getRoot returns the root that was
 * passed to bind.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TripleViewBinding implements ViewBinding {
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final View divider;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView headingText;

    private TripleViewBinding(@NonNull ConstraintLayout rootView, @NonNull View divider, @NonNull TextView headingText, @NonNull TextView bodyText) {
        this.rootView = rootView;
        this.divider = divider;
        this.headingText = headingText;
        this.bodyText = bodyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TripleViewBinding bind(@NonNull View rootView) {
        // id always holds the last ID looked up, so the failure message names the first missing
        // view, and later views are not looked up.
        int id = ViewIds.divider;
        // The divider is kept as a plain View, so no cast is made and any view class with this ID
        // is accepted.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = ViewIds.headingText;
            TextView headingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headingText != null) {
                id = ViewIds.bodyText;
                TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (bodyText != null) {
                    // The root is cast to ConstraintLayout, so this binding suits only layouts
                    // whose root is one.
                    return new TripleViewBinding((ConstraintLayout) rootView, divider, headingText, bodyText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
