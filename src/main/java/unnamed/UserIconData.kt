/*
 * A user icon's parent data for UserIconsLayout (whether it is the placeholder): ignores the
 * incoming parent data and always returns this same instance unchanged.
 */
package unnamed

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

internal data class UserIconData(
    val isPlaceholder: Boolean
) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): UserIconData {
        return this@UserIconData
    }
}
