/*
 * Chooses reduced motion only when a context is given and its animation scale is exactly 0.0; a
 * null context or any other scale gives standard motion.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;

public class ReducedMotionChecker implements ReducedMotionResolver {
    @Override
    public ReducedMotionMode resolveMode(Context context) {
        return (context != null && Utils.getAnimationScale(context) == 0.0F)
                ? ReducedMotionMode.REDUCED_MOTION
                : ReducedMotionMode.STANDARD_MOTION;
    }
}
