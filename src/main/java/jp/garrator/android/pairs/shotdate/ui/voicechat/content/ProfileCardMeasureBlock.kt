/*
 * Wraps a LayoutMeasurer and its measurables as a function over r.a, so the layout pass can be
 * passed around as a lambda value.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat.content

import androidx.compose.ui.layout.r
import unnamed.LayoutMeasurer

private class ProfileCardMeasureBlock(
    private val measurer: LayoutMeasurer,
    private val measurables: List<*>,
): (r.a) -> Unit {

    override fun invoke(scope: r.a) {
        // Calls performLayout as an extension inside the measurer's scope, with the given receiver
        // and the stored measurables.
        with(measurer) { scope.performLayout(measurables) }
    }

}
