/*
 * Wraps the platform RenderEffect factories for blur and offset. Each chains onto the holder's
 * existing effect when an input is given, otherwise it creates a standalone effect.
 */
package unnamed

import android.graphics.RenderEffect

internal object RenderEffects {
    fun createBlur(
        input: RenderEffectHolder?,
        radiusX: Float,
        radiusY: Float,
        mode: Int
    ): RenderEffect =
        if (input == null) {
            // TileModes.toTileMode converts the Int mode to a platform tile mode on both branches.
            RenderEffect.createBlurEffect(radiusX, radiusY, TileModes.toTileMode(mode))
        } else {
            RenderEffect.createBlurEffect(
                radiusX,
                radiusY,
                input.renderEffect,
                TileModes.toTileMode(mode)
            )
        }

    fun createOffset(input: RenderEffectHolder?, offset: Offset): RenderEffect =
        if (input == null)
            RenderEffect.createOffsetEffect(offset.x, offset.y)
        else
            RenderEffect.createOffsetEffect(offset.x, offset.y, input.renderEffect)
}
