/*
 * View binding for a layout whose root is a LinearLayout holding one RecyclerView. Both
 * inflate overloads build the view tree and pass it to bind. bind finds the child by ID, wraps it
 * with the root, and fails straight away if the child is absent.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import jp.garrator.android.pairs.R;

public final class RecyclerLayoutBinding2 implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final LinearLayout root;

    private RecyclerLayoutBinding2(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static RecyclerLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerLayoutBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean z) {
        // Always inflates with attachToRoot false and then adds the view by hand when z is true.
        // Passing z as true therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.recycler_layout, parent, false);
        if (z) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerLayoutBinding2 bind(@NonNull View rootView) {
        int id = R.id.recycler_view;
        // Looks only for this single required child; no other view in the layout is checked.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            // The cast assumes the layout root is a LinearLayout; a different root type throws
            // ClassCastException.
            return new RecyclerLayoutBinding2((LinearLayout) rootView, recyclerView);
        }
        // Turns the ID into its resource name so the exception message says which view was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
