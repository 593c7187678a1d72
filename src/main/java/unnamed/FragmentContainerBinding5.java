/*
 * View binding for a layout whose root is a FragmentContainerView. inflate builds the view and
 * passes it to bind, which casts the root and stores it as both getRoot and fragmentContainer.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

public final class FragmentContainerBinding5 implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    private FragmentContainerBinding5(@NonNull FragmentContainerView rootView,
            @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContainerBinding5 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding5 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates with false and attaches by hand, so bind gets the inflated view and not
        // the parent that LayoutInflater returns on attach; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.fragmentContainerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerBinding5 bind(@NonNull View rootView) {
        // @NonNull is not checked at run time, so a null argument is rejected here explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is itself the fragment container.
        FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;


        // A root that is not a FragmentContainerView fails with ClassCastException in the cast
        // above.
        return new FragmentContainerBinding5((FragmentContainerView) rootView, fragmentContainer
        );
    }
}
