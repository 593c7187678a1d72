/*
 * Lets code holding only an EventSink read a CompositionLocal through its layout node; check
 * throws IllegalStateException while the node is detached, before any lookup happens.
 */
package unnamed

import androidx.compose.runtime.CompositionLocal

/**
 * Reads the current value of [local] from the composition locals of the layout node that [sourceSink] belongs to.
 */
public fun <T> readLocal(sourceSink: EventSink, local: CompositionLocal<T>): T {
    check(sourceSink.node.isAttached) {
        "Cannot read CompositionLocal because the Modifier node is not currently attached."
    }
    val consumer = LayoutNodeLookup.requireLayoutNode(sourceSink).compositionLocalMap
    return consumer.get(local)
}
