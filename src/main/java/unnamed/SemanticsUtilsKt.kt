/*
 * Searches a layout node's modifier chain for semantics modifier nodes, builds a SemanticsNode
 * from the first one it finds, finds the first focusable one, climbs through n0() to a matching
 * node, and reads ID offsets and a property from SemanticsNode. Both searches use the same walk.
 * The outer loop steps from chain node to chain node through c2(). For each chain node whose g2()
 * value overlaps the mask from NodeKind.create(8), an inner depth-first walk goes through
 * DelegatingNode delegates, using a stack that is created only when needed.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.k
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.a

/**
 * Both !! operators throw NullPointerException: one when the chain holds no SemanticsModifierNode,
 * and one when I() returns null. mergingEnabled is passed unchanged to the SemanticsNode
 * constructor.
 */
fun LayoutNode.createSemanticsNode(
    mergingEnabled: Boolean,
): SemanticsNode {
    val nodeChain = this.j0()
    val semanticsMask = NodeKind.create(8)
    var semanticsModifierNode: SemanticsModifierNode? = null
    // The k.c check comes first, so a chain with no overlapping bits skips the whole walk.
    if (k.c(nodeChain) and semanticsMask != 0) {
        // Walks the node chain from the head, descending into delegates, until the first semantics node is found
        var chainNode: Modifier.Node? = nodeChain.k()
        search@ while (chainNode != null) {
            if (chainNode.g2() and semanticsMask != 0) {
                var current: Modifier.Node? = chainNode
                var stack: MutableVector<Modifier.Node>? = null
                while (current != null) {
                    if (current is SemanticsModifierNode) {
                        semanticsModifierNode = current
                        break@search
                    }
                    if (current.g2() and semanticsMask != 0 && current is DelegatingNode) {
                        var delegate: Modifier.Node? = current.delegate
                        var delegateCount = 0
                        while (delegate != null) {
                            if (delegate.g2() and semanticsMask != 0) {
                                delegateCount++
                                if (delegateCount == 1) {
                                    current = delegate
                                } else {
                                    // On a second match, the earlier match held in current is
                                    // pushed and current is cleared, so it waits on the stack with
                                    // the later matches. Example: if delegates A, B and C all
                                    // match, current is A after A. After B, the stack is [A, B]
                                    // and current is null. After C, the stack is [A, B, C].
                                    // Because delegateCount is 3, the next node comes from the pop
                                    // below.
                                    if (stack == null) {
                                        stack = MutableVector(arrayOfNulls(16), 0)
                                    }
                                    if (current != null) {
                                        stack.add(current)
                                        current = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.c2()
                        }
                        // A single matching delegate is visited directly instead of through the stack
                        if (delegateCount == 1) {
                            continue
                        }
                    }
                    // This line is reached for a node that is not a DelegatingNode, or when zero
                    // or several delegates matched. The inner loop ends once the pop yields null.
                    current = DelegatableNodes.pop(stack)
                }
            }
            // The outer walk stops at the first chain node whose b2() value has no mask bits,
            // without looking at any later node.
            if (chainNode.b2() and semanticsMask == 0) {
                break
            }
            chainNode = chainNode.c2()
        }
    }
    val outerNode = semanticsModifierNode!!.node
    val semanticsNode = SemanticsNode(
        outerNode,
        mergingEnabled,
        this,
        this.I()!!,
    )
    return semanticsNode
}

/**
 * The walk starts from n0(), so this node itself is never tested. It repeats n0() on each
 * candidate and returns the first one the predicate accepts, or null once n0() yields null.
 */
fun LayoutNode.findParentMatching(predicate: (LayoutNode) -> Boolean): LayoutNode? {
    var currentParent = this.n0()
    while (currentParent != null) {
        if (predicate(currentParent)) {
            return currentParent
        }
        currentParent = currentParent.n0()
    }
    return null
}

/**
 * Unlike createSemanticsNode, this returns null instead of throwing when no node qualifies.
 */
fun LayoutNode.findFocusableNode(): SemanticsModifierNode? {
    val nodeChain = this.j0()
    val semanticsMask = NodeKind.create(8)
    var semanticsModifierNode: SemanticsModifierNode? = null
    if (k.c(nodeChain) and semanticsMask != 0) {
        // Same traversal as above, but only a semantics node that is focusable is accepted
        var chainNode: Modifier.Node? = nodeChain.k()
        search@ while (chainNode != null) {
            if (chainNode.g2() and semanticsMask != 0) {
                var current: Modifier.Node? = chainNode
                var stack: MutableVector<Modifier.Node>? = null
                while (current != null) {
                    if (current is SemanticsModifierNode) {
                        if (current.isFocusable) {
                            semanticsModifierNode = current
                            break@search
                        }
                    } else if (current.g2() and semanticsMask != 0 && current is DelegatingNode) {
                        var delegate: Modifier.Node? = current.delegate
                        var delegateCount = 0
                        while (delegate != null) {
                            if (delegate.g2() and semanticsMask != 0) {
                                delegateCount++
                                if (delegateCount == 1) {
                                    current = delegate
                                } else {
                                    if (stack == null) {
                                        stack = MutableVector(arrayOfNulls(16), 0)
                                    }
                                    if (current != null) {
                                        stack.add(current)
                                        current = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.c2()
                        }
                        if (delegateCount == 1) {
                            continue
                        }
                    }
                    current = DelegatableNodes.pop(stack)
                }
            }
            if (chainNode.b2() and semanticsMask == 0) {
                break
            }
            chainNode = chainNode.c2()
        }
    }
    return semanticsModifierNode
}

/**
 * Example: if o() is 42, this gives 1,000,000,042 and highIdOffset gives 2,000,000,042.
 */
private fun SemanticsNode.lowIdOffset() = this.o() + 1_000_000_000

private fun SemanticsNode.highIdOffset() = this.o() + 2_000_000_000

private val SemanticsNode.semanticsProperty: ComponentType?
    get() = this.w().a(SemanticsProperties.y())

/**
 * The public properties only forward to the private helpers above.
 */
val SemanticsNode.lowIdOffset: Int
    get() {
        return lowIdOffset()
    }
val SemanticsNode.highIdOffset: Int
    get() {
        return highIdOffset()
    }
val SemanticsNode.semanticsPropertyType: ComponentType?
    get() {
        return semanticsProperty
    }
