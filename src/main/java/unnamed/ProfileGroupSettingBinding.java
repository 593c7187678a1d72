/*
 * View binding for a profile group settings layout. bind looks up two header texts, seven section
 * layouts and a footer text under a given root by resource id, and keeps them in final fields. The
 * inflate overloads create the layout from LayoutIds4.profileGroupSettingLayout and then call
 * bind. A binding is only made when every view is found, so each public field is non-null
 * afterwards; otherwise bind throws, naming the first missing id.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProfileGroupSettingBinding
implements ViewBinding {
    /**
     * The view that bind received, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final LinearLayout section1;
    @NonNull
    public final LinearLayout section2;
    @NonNull
    public final LinearLayout section3;
    @NonNull
    public final LinearLayout section4;
    @NonNull
    public final LinearLayout section5;
    @NonNull
    public final LinearLayout section6;
    @NonNull
    public final LinearLayout section7;
    @NonNull
    public final TextView footerView;

    private ProfileGroupSettingBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7, @NonNull TextView textView3) {
        this.root = constraintLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.section1 = linearLayout;
        this.section2 = linearLayout2;
        this.section3 = linearLayout3;
        this.section4 = linearLayout4;
        this.section5 = linearLayout5;
        this.section6 = linearLayout6;
        this.section7 = linearLayout7;
        this.footerView = textView3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ProfileGroupSettingBinding bind(@NonNull View view) {
        // n always holds the id of the latest lookup, so when a check fails the code falls out of
        // the nested ifs with n naming the view that was missing.
        int n = ResourceIds.profileGroupTitle;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, n);
        if (textView != null) {
            n = ResourceIds.profileGroupSubtitle;
            TextView textView2 = (TextView)ViewBindings.findChildViewById(view, n);
            if (textView2 != null) {
                n = ResourceIds.profileGroupSection1;
                LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, n);
                if (linearLayout != null) {
                    n = ResourceIds.profileGroupSection2;
                    LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(view, n);
                    if (linearLayout2 != null) {
                        n = ResourceIds.profileGroupSection3;
                        LinearLayout linearLayout3 = (LinearLayout)ViewBindings.findChildViewById(view, n);
                        if (linearLayout3 != null) {
                            n = ResourceIds.profileGroupSection4;
                            LinearLayout linearLayout4 = (LinearLayout)ViewBindings.findChildViewById(view, n);
                            if (linearLayout4 != null) {
                                n = ResourceIds.profileGroupSection5;
                                LinearLayout linearLayout5 = (LinearLayout)ViewBindings.findChildViewById(view, n);
                                if (linearLayout5 != null) {
                                    n = ResourceIds.profileGroupSection6;
                                    LinearLayout linearLayout6 = (LinearLayout)ViewBindings.findChildViewById(view, n);
                                    if (linearLayout6 != null) {
                                        n = ResourceIds.profileGroupSection7;
                                        LinearLayout linearLayout7 = (LinearLayout)ViewBindings.findChildViewById(view, n);
                                        if (linearLayout7 != null) {
                                            n = ResourceIds.profileGroupFooter;
                                            TextView textView3 = (TextView)ViewBindings.findChildViewById(view, n);
                                            if (textView3 != null) {
                                                // The root itself is cast to ConstraintLayout; a
                                                // root of another type throws ClassCastException
                                                // here even when all children exist.
                                                return new ProfileGroupSettingBinding((ConstraintLayout)view, textView, textView2, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, textView3);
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
        // Reached only when some lookup returned null. Example: if the title and subtitle are
        // found but section3 is not, n is profileGroupSection3 and its resource name goes into the
        // message.
        String resourceName = view.getResources().getResourceName(n);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        throw nullPointerException;
    }

    @NonNull
    public static ProfileGroupSettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attach, so the root gets no layout params from a parent.
        return ProfileGroupSettingBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ProfileGroupSettingBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        int n = LayoutIds4.profileGroupSettingLayout;
        // Inflated with attachToRoot false, so the parent only supplies layout params; the view is
        // added by hand below, and bind receives the inflated view itself rather than the parent.
        View view = layoutInflater.inflate(n, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs after any attach, so a missing view throws even though the view is already in
        // the parent.
        return ProfileGroupSettingBinding.bind(view);
    }
}
