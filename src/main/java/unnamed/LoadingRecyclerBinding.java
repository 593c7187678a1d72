/*
 * Binds a ConstraintLayout-rooted layout to its TextView, NoAnimationRecyclerView and LoadingView,
 * looked up by their ids in that order. Any missing view stops the search and raises a
 * NullPointerException naming its ID resource. inflate builds the tree from loading_recycler and can attach
 * it to the parent before binding.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.garrator.android.pairs.core.main.ui.view.LoadingView;
import jp.garrator.android.pairs.core.main.ui.view.NoAnimationRecyclerView;

public final class LoadingRecyclerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final NoAnimationRecyclerView recyclerView;

    @NonNull
    public final LoadingView loadingView;

    private LoadingRecyclerBinding(@NonNull final ConstraintLayout rootView,
        @NonNull final TextView textView,
        @NonNull final NoAnimationRecyclerView recyclerView,
        @NonNull final LoadingView loadingView) {
        this.rootView = rootView;
        this.textView = textView;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
    }

    @NonNull
    public static LoadingRecyclerBinding bind(@NonNull final View rootView) {
        // id is updated before each lookup, so when a lookup returns null the failing ID is still
        // in id for the message.
        int id = R.id.text_view;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = R.id.recycler_view;
            NoAnimationRecyclerView recyclerView = (NoAnimationRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.loading_view;
                LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
                if (loadingView != null) {
                    // The root is cast only after all three views are found, and a root of another
                    // type throws ClassCastException.
                    return new LoadingRecyclerBinding((ConstraintLayout) rootView, textView,
                        recyclerView, loadingView);
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message, and it
        // throws if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LoadingRecyclerBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent) {
        View root = inflater.inflate(R.layout.loading_recycler, parent, false);
        if (attachToParent) {
            // parent must be non-null here. Because the view is added before bind, a bind failure
            // leaves it attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
