/*
 * View binding whose root must be a ConstraintLayout holding one TextView with id
 * ResourceIds.singleText. bind finds that child and wraps both, or throws NullPointerException
 * naming the missing id.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SingleTextBinding
implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TextView textView;

    private SingleTextBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView) {
        this.root = constraintLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View view) {
        int n = ResourceIds.singleText;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, n);
        if (textView != null) {
            // The cast checks the root's type; a root that is not a ConstraintLayout throws
            // ClassCastException before any binding is made.
            view = (ConstraintLayout)view;
            SingleTextBinding singleTextBinding = new SingleTextBinding((ConstraintLayout)view, textView);
            return singleTextBinding;
        }
        // Reached only when the text view lookup returned null.
        String resourceName = view.getResources().getResourceName(n);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        throw nullPointerException;
    }
}
