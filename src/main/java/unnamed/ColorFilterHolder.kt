/*
 * Wraps an Android ColorFilter. The constructor is internal, so outside code gets instances
 * through fromColor, which returns a BlendModeColorFilterHolder with SrcIn blending by default.
 */
package unnamed

import android.graphics.ColorFilter
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color

/**
 * ColorFilterを保持する
 */
public open class ColorFilterHolder internal constructor(
    public val colorFilter: ColorFilter
) {
    public companion object {
        /**
         * [color]と[blendMode]から色付けフィルタを作る
         */
        public fun fromColor(color: Color, blendMode: BlendMode = BlendMode.SrcIn): ColorFilterHolder =
            BlendModeColorFilterHolder(color, blendMode)
    }
}
