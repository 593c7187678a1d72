/*
 * Writes its width and enabled flag into row or column parent data, as weight and fill.
 */
package unnamed

import androidx.compose.ui.Modifier

class StrokeModifierNode(
    var width: Float,
    var enabled: Boolean
) : Modifier.Node(),
    ParentDataNode {
    override fun modifyParentData(
        density: DensityConversions,
        parentData: Any?
    ): RowColumnParentData =
        (parentData as? RowColumnParentData ?: RowColumnParentData()).apply {
            weight = width
            fill = enabled
        }
}
