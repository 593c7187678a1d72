/*
 * Contract for HasContentPadding types that also accept a FocusProperties to apply their focus
 * settings to.
 */
package unnamed

import androidx.compose.ui.focus.FocusProperties

internal interface FocusPropertiesConsumer : HasContentPadding {
    fun applyFocusProperties(focusProperties: FocusProperties)
}
