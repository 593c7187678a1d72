/*
 * Binds a layout whose root view is itself the fragment container, so rootView and
 * fragmentContainer always hold the same FragmentContainerView. inflate creates the view and
 * passes it to bind, which casts it and builds the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

public final class FragmentContainerBinding4 implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    private FragmentContainerBinding4(@NonNull FragmentContainerView fragmentContainerView, @NonNull FragmentContainerView fragmentContainerView2) {
        this.rootView = fragmentContainerView;
        this.fragmentContainer = fragmentContainerView2;
    }

    @NonNull
    public static FragmentContainerBinding4 bind(@NonNull View view) {
        // The explicit check turns a null view into a NullPointerException naming rootView. A
        // non-null view that is not a FragmentContainerView fails the cast instead.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        FragmentContainerView fragmentContainerView = (FragmentContainerView) view;
        return new FragmentContainerBinding4(fragmentContainerView, fragmentContainerView);
    }

    @NonNull
    public static FragmentContainerBinding4 inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding4 inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates without attaching, then adds the view by hand only when z is true, so a null
        // viewGroup works only when z is false.
        View viewInflate = layoutInflater.inflate(LayoutIds.fragmentContainer, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return this.rootView;
    }
}
