/*
 * Gives typed access to a frame layout holding a placeholder view and a fragment container.
 * inflate builds the tree from FragmentContainerLayouts.container and passes it to bind. bind
 * finds both children by their ActionIds ids and only then constructs the binding, so both public
 * fields are always non-null.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

public final class FragmentContainerBinding3 implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final View placeholderView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * Private, so that only bind can create an instance, after both lookups succeed.
     */
    private FragmentContainerBinding3(@NonNull FrameLayout rootLayout,
            @NonNull View placeholderView, @NonNull FragmentContainerView fragmentContainer) {
        this.rootLayout = rootLayout;
        this.placeholderView = placeholderView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentContainerBinding3 inflate(@NonNull LayoutInflater inflater) {
        return FragmentContainerBinding3.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding3 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout root. parent, if given,
        // only supplies layout parameters, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(FragmentContainerLayouts.container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerBinding3 bind(@NonNull View rootView) {
        // Each required view is looked up in turn; leaving the block means the view with id is missing.
        int id;
        missingId: {
            // placeholderView is kept as a plain View, so any view type under this id is accepted.
            // Only fragmentContainer is cast, and it must be a FragmentContainerView.
            id = ActionIds.placeholderView;
            View placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }

            id = ActionIds.fragmentContainer;
            FragmentContainerView fragmentContainer =
                    (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after both children are found, so a wrong root
            // type surfaces as ClassCastException, not as a missing-view error.
            return new FragmentContainerBinding3((FrameLayout) rootView, placeholderView,
                    fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
