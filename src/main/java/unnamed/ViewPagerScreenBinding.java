/*
 * Binds the views of a pager screen layout whose root is a RelativeLayout holding toolbar, header
 * and body layouts, a search field, image buttons, spacers and a ViewPager2. inflate and
 * inflateWithParent create the layout and pass it to bind. bind looks up every required child by
 * id and builds the holder. A missing child aborts with an exception naming that id. Callers then
 * reach views through the public final fields and the root through getRoot.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

public final class ViewPagerScreenBinding implements ViewBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RelativeLayout bodyLayout;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final ViewPager2 pager;
    /**
     * The view passed to bind, cast to RelativeLayout. It is exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView sendButton;
    @NonNull
    public final Space spacerBottom;
    @NonNull
    public final Space spacerEnd;
    @NonNull
    public final Space spacerStart;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Parameter order follows the lookup order in bind, not the field order: root, backButton,
     * spacerStart, containerLayout, closeButton, spacerEnd, searchIcon, spacerBottom, clearButton,
     * sendButton, headerLayout, bodyLayout, searchInput, toolbar, pager. Callers must keep that
     * sequence, because several parameters share a type and a swap would still compile.
     */
    private ViewPagerScreenBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull Space space, @NonNull LinearLayout linearLayout, @NonNull ImageView imageView2, @NonNull Space space2, @NonNull ImageView imageView3, @NonNull Space space3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull EditText editText, @NonNull MaterialToolbar materialToolbar, @NonNull ViewPager2 viewPager2) {
        this.rootView = relativeLayout;
        this.backButton = imageView;
        this.spacerStart = space;
        this.containerLayout = linearLayout;
        this.closeButton = imageView2;
        this.spacerEnd = space2;
        this.searchIcon = imageView3;
        this.spacerBottom = space3;
        this.clearButton = imageView4;
        this.sendButton = imageView5;
        this.headerLayout = relativeLayout2;
        this.bodyLayout = relativeLayout3;
        this.searchInput = editText;
        this.toolbar = materialToolbar;
        this.pager = viewPager2;
    }

    /**
     * Looks up fourteen children in a fixed order, each lookup nested inside the previous null
     * check, so the first missing one ends the search. The view itself must be a RelativeLayout,
     * or the final cast throws ClassCastException.
     */
    @NonNull
    public static ViewPagerScreenBinding bind(@NonNull View view) {
        // id is reassigned before each lookup. When a lookup returns null, id still holds the
        // failing id for the error message below.
        int id = ViewPagerScreenIds.backButton;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ViewPagerScreenIds.spacerStart;
            Space space = (Space) ViewBindings.findChildViewById(view, id);
            if (space != null) {
                id = ViewPagerScreenIds.containerLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = ViewPagerScreenIds.closeButton;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = ViewPagerScreenIds.spacerEnd;
                        Space space2 = (Space) ViewBindings.findChildViewById(view, id);
                        if (space2 != null) {
                            id = ViewPagerScreenIds.searchIcon;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView3 != null) {
                                id = ViewPagerScreenIds.spacerBottom;
                                Space space3 = (Space) ViewBindings.findChildViewById(view, id);
                                if (space3 != null) {
                                    id = ViewPagerScreenIds.clearButton;
                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (imageView4 != null) {
                                        id = ViewPagerScreenIds.sendButton;
                                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (imageView5 != null) {
                                            id = ViewPagerScreenIds.headerLayout;
                                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                            if (relativeLayout != null) {
                                                id = ViewPagerScreenIds.bodyLayout;
                                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                if (relativeLayout2 != null) {
                                                    id = ViewPagerScreenIds.searchInput;
                                                    EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
                                                    if (editText != null) {
                                                        id = ViewPagerScreenIds.toolbar;
                                                        MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                                                        if (materialToolbar != null) {
                                                            id = ViewPagerScreenIds.pager;
                                                            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, id);
                                                            if (viewPager2 != null) {
                                                                return new ViewPagerScreenBinding((RelativeLayout) view, imageView, space, linearLayout, imageView2, space2, imageView3, space3, imageView4, imageView5, relativeLayout, relativeLayout2, editText, materialToolbar, viewPager2);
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
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the failing id into
        // its resource name; a missing pager, for example, reports the pager id's name rather than
        // a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewPagerScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static ViewPagerScreenBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(ViewPagerScreenLayouts.viewPagerScreen, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
