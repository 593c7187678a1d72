/*
 * Answers TouchConfiguration queries from an Android ViewConfiguration, using its display-scaled
 * pixel values for slops and fling velocity.
 */
package unnamed

import android.os.Build
import android.view.ViewConfiguration

internal class ViewConfigurationAdapter(
    private val viewConfiguration: ViewConfiguration,
) : TouchConfiguration {


    /**
     * Timeouts come from static ViewConfiguration methods, so they do not depend on the wrapped
     * viewConfiguration instance.
     */
    override fun doubleTapTimeoutMillis(): Long = ViewConfiguration.getDoubleTapTimeout().toLong()

    override fun doubleTapMinTimeMillis(): Long {
        // Fixed 40 ms lower bound, not read from the platform.
        return 40L
    }

    override fun longPressTimeoutMillis(): Long {
        return ViewConfiguration.getLongPressTimeout().toLong()
    }

    override fun doubleTapSlop(): Float {
        // Below API 34 the helper is never reached and the interface's default slop is returned
        // instead; pagingTouchSlop follows the same rule.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Api34Helper.doubleTapSlop(viewConfiguration)
        } else {
            super.doubleTapSlop()
        }
    }

    override fun maximumFlingVelocity(): Float {
        return viewConfiguration.scaledMaximumFlingVelocity.toFloat()
    }

    override fun touchSlop(): Float {
        return viewConfiguration.scaledTouchSlop.toFloat()
    }

    override fun pagingTouchSlop(): Float {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Api34Helper.pagingTouchSlop(viewConfiguration)
        } else {
            super.pagingTouchSlop()
        }
    }
}
