/*
 * Thin static wrapper around AnimatorInflater.loadAnimator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;

public class AnimatorLoader {
    /**
     * Resources.NotFoundException propagates to the caller when id names no animator resource.
     */
    public static Animator loadAnimator(Context context, int id) throws Resources.NotFoundException {
        return AnimatorInflater.loadAnimator(context, id);
    }
}
