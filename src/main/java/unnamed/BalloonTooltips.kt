/*
 * Builds bottom-arrow tooltip balloons with fixed arrow alignment that show a caller-given title
 * and hand balloon clicks to a caller-supplied callback. Both factories start from the same style
 * builder and chain the same steps; the tap variant adds one b1(5000L) step before build.
 */
package unnamed

import android.content.Context
import android.view.View
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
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
        return TooltipBalloonStyle(context).createBuilder()
            ?.h1(false)
            ?.g1(false)
            ?.setArrowOrientation(ArrowOrientation.BOTTOM)
            ?.setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
            ?.setText(title)
            ?.l1(lifecycleOwner)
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
        // b1 step.
        return TooltipBalloonStyle(context).createBuilder()
            ?.h1(false)
            ?.g1(false)
            ?.setArrowOrientation(ArrowOrientation.BOTTOM)
            ?.setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
            ?.setText(title)
            ?.l1(lifecycleOwner)
            ?.setOnBalloonClickListener { runOnTap(onClickReactionTapTooltip, it) }
            ?.b1(5000L)
            ?.build()
    }
}
