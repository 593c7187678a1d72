/*
 * Holds shared defaults for input options, blend modes and colors, plus two checks on colors and
 * color filters.
 */
package unnamed

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.h

internal val emptyItems: List<yy2> = emptyList()

internal val defaultKeyboardType = sU3.a.a()

internal val defaultImeAction = uU3.a.b()

/**
 * Made with the same call as the first of the two modes that `isDefaultOrNull` accepts.
 */
private val defaultFilterBlendMode = BlendMode.Companion.z()

private val defaultColor = Color.Companion.f()

internal val defaultBlendMode = h.a.b()

/**
 * Alpha is not compared, so two colors that differ only in alpha count as equal.
 */
internal fun colorsEqual(a: Color, b: Color): Boolean {
    return a.red == b.red && a.green == b.green && a.blue == b.blue
}

// True when there is no filter, or the filter is a blend-mode filter using one of the two accepted modes.
internal fun isDefaultOrNull(it: ColorFilter?): Boolean =
    when (it) {
        is BlendModeColorFilter -> {
            // Any other blend mode makes the filter non-default.
            it.blendMode == BlendMode.Companion.z() || it.blendMode == BlendMode.Companion.B()
        }

        null -> true

        else -> false
    }
