/*
 * Chooses which Lottie reduced-motion mode applies for a given Context.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;

public interface ReducedMotionResolver {
  ReducedMotionMode resolveMode(Context context);
}
