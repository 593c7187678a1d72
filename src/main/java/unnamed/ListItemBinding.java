/*
 * View binding for a list item. bind finds a title TextView and an icon ImageView under a
 * ConstraintLayout root and stores them, or throws NullPointerException naming the first id it
 * could not find.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListItemBinding
implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TextView titleView;
    /**
     * Same object as root; bind passes the root view for both fields.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView iconView;

    private ListItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView) {
        this.root = constraintLayout;
        this.titleView = textView;
        this.container = constraintLayout2;
        this.iconView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View view) {
        int n = ResourceIds.listItemTitle;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, n);
        if (textView != null) {
            // The cast happens after the title is found, so a missing title is reported even when
            // the root has the wrong type.
            ConstraintLayout constraintLayout = (ConstraintLayout)view;
            n = ResourceIds.listItemIcon;
            ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, n);
            if (imageView != null) {
                ListItemBinding listItemBinding = new ListItemBinding(constraintLayout, textView, constraintLayout, imageView);
                return listItemBinding;
            }
        }
        // n is listItemTitle if the title was missing, and listItemIcon if only the icon was.
        String resourceName = view.getResources().getResourceName(n);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        throw nullPointerException;
    }
}
