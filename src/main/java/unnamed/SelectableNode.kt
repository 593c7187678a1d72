/*
 * A modifier node with a mutable checked flag, whose kind is its companion Kind.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class SelectableNode(
    var checked: Boolean
) : Modifier.Node(), MakeNode {

    override val kind: Any = Kind

    companion object Kind
}
