/*
 * Binds a list-screen layout whose root is a CoordinatorLayout. bind looks up each required child
 * by id in a fixed order, stops at the first one not found, and hands the three included
 * sub-layouts to their own binding classes. Both inflate methods inflate LayoutIds.list_screen and
 * then go through bind, so every way of building an instance applies the same checks. Callers
 * reach views through the public final fields and the root through getRoot.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import jp.garrator.android.pairs.core.main.ui.view.HideInputWhenTouchView;

public final class ListScreenBinding implements ViewBinding {
    /**
     * Kept private; it is exposed only through getRoot, typed as CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout root;
    @NonNull
    public final HideInputWhenTouchView touchView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ImageView categoryImageView;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Nested bindings for the included layouts, each built by its own bind on the included view
     * rather than held as a raw View.
     */
    @NonNull
    public final FirstIncludedBinding firstIncludeBinding;
    @NonNull
    public final SecondIncludedBinding secondIncludeBinding;
    @NonNull
    public final ThirdIncludedBinding thirdIncludeBinding;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleTextView;

    /**
     * Private, so instances come only from bind after every view has been found; the arguments are
     * stored without checks.
     */
    private ListScreenBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull HideInputWhenTouchView hideInputWhenTouchView, @NonNull RecyclerView recyclerView, @NonNull AppBarLayout appBarLayout, @NonNull ImageView imageView, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull FirstIncludedBinding firstIncludedBinding, @NonNull SecondIncludedBinding secondIncludedBinding, @NonNull ThirdIncludedBinding thirdIncludedBinding, @NonNull Toolbar toolbar, @NonNull TextView textView) {
        this.root = coordinatorLayout;
        this.touchView = hideInputWhenTouchView;
        this.recyclerView = recyclerView;
        this.appBarLayout = appBarLayout;
        this.categoryImageView = imageView;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.firstIncludeBinding = firstIncludedBinding;
        this.secondIncludeBinding = secondIncludedBinding;
        this.thirdIncludeBinding = thirdIncludedBinding;
        this.toolbar = toolbar;
        this.titleTextView = textView;
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View view) {
        // id is reassigned before each lookup and lives outside the nested ifs, so when a lookup
        // returns null the error below names exactly that id. For example, a missing recycler view
        // leaves id at ViewIds.recycler_view.
        int id = ViewIds.touch_view;
        HideInputWhenTouchView hideInputWhenTouchView = (HideInputWhenTouchView) ViewBindings.findChildViewById(view, id);
        if (hideInputWhenTouchView != null) {
            id = ViewIds.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = ViewIds.app_bar_layout;
                AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
                if (appBarLayout != null) {
                    id = ViewIds.background;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = ViewIds.collapsing_toolbar_layout;
                        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, id);
                        if (collapsingToolbarLayout != null) {
                            id = ViewIds.first_included;
                            View firstIncludedView = ViewBindings.findChildViewById(view, id);
                            if (firstIncludedView != null) {
                                // The included view is bound as soon as it is found, so any
                                // exception from FirstIncludedBinding.bind is raised before the
                                // later lookups run.
                                FirstIncludedBinding firstIncludedBinding = FirstIncludedBinding.bind(firstIncludedView);
                                id = ViewIds.second_included;
                                View secondIncludedView = ViewBindings.findChildViewById(view, id);
                                if (secondIncludedView != null) {
                                    SecondIncludedBinding secondIncludedBinding = SecondIncludedBinding.bind(secondIncludedView);
                                    id = ViewIds.third_included;
                                    View thirdIncludedView = ViewBindings.findChildViewById(view, id);
                                    if (thirdIncludedView != null) {
                                        ThirdIncludedBinding thirdIncludedBinding = ThirdIncludedBinding.bind(thirdIncludedView);
                                        id = ViewIds.title_view;
                                        // The toolbar is looked up under ViewIds.title_view, and
                                        // the cast throws ClassCastException if that id holds
                                        // another kind of view.
                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                        if (toolbar != null) {
                                            id = ViewIds.title_text_view;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView != null) {
                                                // The root itself is cast to CoordinatorLayout, so
                                                // binding a view of another type throws
                                                // ClassCastException here rather than a missing-view
                                                // error.
                                                return new ListScreenBinding((CoordinatorLayout) view, hideInputWhenTouchView, recyclerView, appBarLayout, imageView, collapsingToolbarLayout, firstIncludedBinding, secondIncludedBinding, thirdIncludedBinding, toolbar, textView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name of the last id tried goes
        // into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so no parent layout params are applied and nothing is
        // attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false and attaching is done afterwards by addView, so bind
        // receives the layout root itself rather than the parent. When z is true, viewGroup must
        // be non-null or addView throws NullPointerException.
        View inflate = layoutInflater.inflate(LayoutIds.list_screen, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
