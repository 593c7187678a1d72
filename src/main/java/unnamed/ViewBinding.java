/*
 * The view binding type that the project's binding classes implement: androidx's ViewBinding (getRoot), with the
 * lookup that their bind(View) methods share.
 */
package unnamed;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

public interface ViewBinding extends androidx.viewbinding.ViewBinding {

    /** The view of the given id under root, or a NullPointerException naming the id, as generated bindings throw. */
    @NonNull
    static <T extends View> T requireView(@NonNull View root, @IdRes int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
