/*
 * View binding for a RelativeLayout root that must contain a LinearLayout with id content_layout
 * and a FrameLayout with id fragment_container. bind casts the root and looks up both children,
 * and inflate builds the view from ItemLayouts.relative_layout before binding it.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class RelativeLayoutBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;
   /**
    * Same object as rootView, because bind passes the root view for both.
    */
   @NonNull
   public final RelativeLayout container;
   @NonNull
   public final LinearLayout contentLayout;
   @NonNull
   public final FrameLayout fragmentContainer;

   private RelativeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull LinearLayout contentLayout, @NonNull FrameLayout fragmentContainer) {
      this.rootView = rootView;
      this.container = container;
      this.contentLayout = contentLayout;
      this.fragmentContainer = fragmentContainer;
   }

   @NonNull
   public static RelativeLayoutBinding bind(@NonNull View view) {
      RelativeLayout root = (RelativeLayout)view;
      // id always names the lookup in progress, so when a child is missing the thrown
      // NullPointerException reports that child's resource name; the FrameLayout is searched only
      // after the LinearLayout is found.
      int id = DestinationIds.content_layout;
      LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
      if (contentLayout != null) {
         id = DestinationIds.fragment_container;
         FrameLayout fragmentContainer = (FrameLayout)ViewBindings.findChildViewById(view, id);
         if (fragmentContainer != null) {
            return new RelativeLayoutBinding(root, root, contentLayout, fragmentContainer);
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static RelativeLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching and then added by hand; parent must be non-null when
      // attachToParent is true.
      View view = inflater.inflate(ItemLayouts.relative_layout, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
