/*
 * Forwards the flag to StaticLayout.Builder.setUseLineSpacingFromFallbacks; when true, line height
 * accounts for the ascent and descent of fallback fonts.
 */
package unnamed

import android.text.StaticLayout

internal object StaticLayoutHelper2 {
    @JvmStatic
    fun applyLineSpacingFallbacks(
        builder: StaticLayout.Builder,
        useLineSpacingFallbacks: Boolean
    ) {
        builder.setUseLineSpacingFromFallbacks(useLineSpacingFallbacks)
    }
}
