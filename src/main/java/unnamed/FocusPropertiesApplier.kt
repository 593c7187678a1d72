/*
 * Single-method contract for anything that can take a Compose FocusProperties and apply it.
 */
package unnamed

import androidx.compose.ui.focus.FocusProperties

interface FocusPropertiesApplier {
    /**
     * Applies the specified focus properties.
     *
     * @param focusProperties The focus properties to apply.
     */
    fun applyFocusProperties(focusProperties: FocusProperties)
}
