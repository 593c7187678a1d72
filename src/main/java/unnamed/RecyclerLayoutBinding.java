/*
 * Binds a layout whose LinearLayout root holds a title TextView and a RecyclerView, both found by
 * ID. bind fails fast with a NullPointerException naming the first missing view. inflate creates
 * the view tree, optionally attaches it, and then binds it.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import jp.garrator.android.pairs.R;

public final class RecyclerLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerLayoutBinding(@NonNull final LinearLayout rootView,
        @NonNull final TextView titleText, @NonNull final LinearLayout container,
        @NonNull final RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.container = container;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RecyclerLayoutBinding bind(@NonNull final View rootView) {
        // id always holds the ID looked up last, so the error below names the view that was
        // missing.
        int id = R.id.title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            // The root itself serves as container, so rootView and container are the same object.
            // A root that is not a LinearLayout throws ClassCastException here.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                return new RecyclerLayoutBinding(container, titleText, container,
                    recyclerView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerLayoutBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToParent false and then calling addView lets the root get layout
        // params from parent without inflate returning the parent. parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.recycler_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
