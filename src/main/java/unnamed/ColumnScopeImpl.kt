/*
 * A column scope object that adds nothing of its own. Every alignment, weight, alignment-line and
 * parent-size modifier call is forwarded unchanged to ColumnScopeInstance. It therefore behaves
 * exactly like that instance while also serving as RowScope and ColumnScopeMarker.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier

internal object ColumnScopeImpl : RowScope, ColumnScopeMarker {

    private val delegate = ColumnScopeInstance

    override fun align(
        modifier: Modifier,
        alignment: Alignment.Horizontal
    ): Modifier {
        return delegate.align(modifier, alignment)
    }

    override fun weight(
        modifier: Modifier,
        weight: Float,
        fill: Boolean
    ): Modifier {
        return delegate.weight(modifier, weight, fill)
    }

    override fun alignBy(
        modifier: Modifier,
        alignmentLine: LayoutAlignmentLine
    ): Modifier {
        return delegate.alignBy(modifier, alignmentLine)
    }

    override fun matchParentSize(modifier: Modifier): Modifier {
        return delegate.matchParentSize(modifier)
    }

}
