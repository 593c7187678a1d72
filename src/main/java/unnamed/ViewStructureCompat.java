/*
 * Wraps a platform ViewStructure so callers fill autofill and assist data through one type. Each
 * public method casts the stored object back to ViewStructure and hands it, with the arguments, to
 * a matching static method in Impl. Impl then calls the platform method directly. The wrapper
 * keeps no state besides the wrapped structure, and getWrappedStructure returns that same object.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewStructure;

import androidx.annotation.NonNull;

public class ViewStructureCompat {
    /**
     * Typed as Object and cast back on every call; it is only ever assigned a ViewStructure, in
     * the constructor, so the casts always succeed.
     */
    private final Object structure;

    private ViewStructureCompat(@NonNull ViewStructure viewStructure) {
        this.structure = viewStructure;
    }

    @NonNull
    public static ViewStructureCompat wrap(@NonNull ViewStructure viewStructure) {
        return new ViewStructureCompat(viewStructure);
    }

    public Bundle getExtras() {
        return Impl.getExtras((ViewStructure) this.structure);
    }

    public void setClassName(@NonNull String string) {
        Impl.setClassName((ViewStructure) this.structure, string);
    }

    public void setContentDescription(@NonNull CharSequence charSequence) {
        Impl.setContentDescription((ViewStructure) this.structure, charSequence);
    }

    /**
     * The six ints go to ViewStructure.setDimens in the same order: left, top, scroll x, scroll y,
     * width, height.
     */
    public void setDimens(int n, int n2, int n3, int n4, int n5, int n6) {
        Impl.setDimens((ViewStructure) this.structure, n, n2, n3, n4, n5, n6);
    }

    public void setId(int n, String string, String string2, String string3) {
        Impl.setId((ViewStructure) this.structure, n, string, string2, string3);
    }

    public void setText(@NonNull CharSequence charSequence) {
        Impl.setText((ViewStructure) this.structure, charSequence);
    }

    public void setTextStyle(float f, int n, int n2, int n3) {
        Impl.setTextStyle((ViewStructure) this.structure, f, n, n2, n3);
    }

    @NonNull
    public ViewStructure getWrappedStructure() {
        return (ViewStructure) this.structure;
    }

    /**
     * Static pass-throughs with no logic of their own; setId forwards the id, package, type name
     * and entry name unchanged.
     */
    private static class Impl {
        static Bundle getExtras(ViewStructure viewStructure) {
            return viewStructure.getExtras();
        }

        static void setClassName(ViewStructure viewStructure, String string) {
            viewStructure.setClassName(string);
        }

        static void setContentDescription(ViewStructure viewStructure, CharSequence charSequence) {
            viewStructure.setContentDescription(charSequence);
        }

        static void setDimens(ViewStructure viewStructure, int n, int n2, int n3, int n4, int n5, int n6) {
            viewStructure.setDimens(n, n2, n3, n4, n5, n6);
        }

        static void setId(ViewStructure viewStructure, int n, String string, String string2, String string3) {
            viewStructure.setId(n, string, string2, string3);
        }

        static void setText(ViewStructure viewStructure, CharSequence charSequence) {
            viewStructure.setText(charSequence);
        }

        static void setTextStyle(ViewStructure viewStructure, float f, int n, int n2, int n3) {
            viewStructure.setTextStyle(f, n, n2, n3);
        }
    }
}
