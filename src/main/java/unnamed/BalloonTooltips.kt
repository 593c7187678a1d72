/*
 * Builds bottom-arrow tooltip balloons with fixed arrow alignment that show a caller-given title
 * and hand balloon clicks to a caller-supplied callback. Both factories start from the same style
 * builder and chain the same steps; the tap variant also dismisses itself after five seconds.
 */
package unnamed

import android.content.Context
import android.view.View
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.Balloon

object BalloonTooltips {

    /**
     * The clicked view is ignored, so the callback receives no information about it.
     */
    private fun runOnClick(onClick: () -> Unit, view: View) {
        onClick()
    }

    private fun runOnTap(onTap: () -> Unit, view: View) {
        onTap()
    }

    fun createReactionChangeBalloon(
        context: Context,
        title: String,
        lifecycleOwner: LifecycleOwner?,
        onClickReactionChangeTooltip: () -> Unit
    ): Balloon? {
        // Every step is a safe call, so a null from createBuilder or any later step makes the
        // whole chain return null and no balloon is built.
        return TooltipBalloonFactory(context).createBuilder()
            ?.setDismissWhenClicked(false)
            ?.setDismissWhenTouchOutside(false)
            ?.setArrowOrientation(ArrowOrientation.BOTTOM)
            ?.setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
            ?.setText(title)
            ?.setLifecycleOwner(lifecycleOwner)
            ?.setOnBalloonClickListener { runOnClick(onClickReactionChangeTooltip, it) }
            ?.build()
    }

    fun createReactionTapBalloon(
        context: Context,
        title: String,
        lifecycleOwner: LifecycleOwner?,
        onClickReactionTapTooltip: () -> Unit
    ): Balloon? {
        // Same chain as createReactionChangeBalloon, apart from the tap callback wrapper and the
        // auto-dismiss step.
        return TooltipBalloonFactory(context).createBuilder()
            ?.setDismissWhenClicked(false)
            ?.setDismissWhenTouchOutside(false)
            ?.setArrowOrientation(ArrowOrientation.BOTTOM)
            ?.setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
            ?.setText(title)
            ?.setLifecycleOwner(lifecycleOwner)
            ?.setOnBalloonClickListener { runOnTap(onClickReactionTapTooltip, it) }
            ?.setAutoDismissDuration(5000L)
            ?.build()
    }
}
