/*
 * Abstract modifier element that builds its node of type N with create and later applies its
 * values to that existing node with update.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement

public abstract class NodeHolder<N : Modifier.Node> : ModifierNodeElement<N>() {
    /** Creates the node that this element stands for. */
    public abstract override fun create(): N

    /** Applies this element's values to an existing [node]. */
    public abstract override fun update(node: N)
}
