/*
 * Layout ids that the view bindings inflate, under the names they read them by: R ids of the
 * layouts in res/layout.
 */
package unnamed

import jp.garrator.android.pairs.R

object Layouts {
    // The onboarding activity's navigation host (FragmentContainerBinding).
    @JvmField val fragmentContainer: Int = R.layout.activity_onboarding
}
