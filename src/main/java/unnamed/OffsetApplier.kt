/*
 * Wraps another NodeApplier and shifts indices by a fixed offset only at the top level, where
 * nestingDepth is 0. Between down and up, indices are relative to the child node and pass through
 * unchanged.
 */
package unnamed

import androidx.compose.runtime.composeRuntimeError

internal class OffsetApplier<N>(
    private val applier: NodeApplier<N>,
    private val offset: Int
) : NodeApplier<N> {
    private var nestingDepth = 0  // will be > 0 within a down() / up() call.

    override val current: N
        get() = applier.current

    override fun down(node: N) {
        nestingDepth++
        applier.down(node)
    }

    /**
     * Throws before delegating, so nestingDepth never goes negative.
     */
    override fun up() {
        if (nestingDepth <= 0) {
            composeRuntimeError("OffsetApplier up called with no corresponding down")
        }
        nestingDepth--
        applier.up()
    }

    override fun insertTopDown(index: Int, instance: N) {
        applier.insertTopDown(index + if (nestingDepth == 0) offset else 0, instance)
    }

    override fun insertBottomUp(index: Int, instance: N) {
        applier.insertBottomUp(index + if (nestingDepth == 0) offset else 0, instance)
    }

    /**
     * Both ends shift together. With offset 2, move(1, 4, 1) becomes move(3, 6, 1). The local val
     * shadows the field.
     */
    override fun move(from: Int, to: Int, count: Int) {
        val offset = if (nestingDepth == 0) offset else 0
        applier.move(from + offset, to + offset, count)
    }

    override fun remove(index: Int, count: Int) {
        applier.remove(index + if (nestingDepth == 0) offset else 0, count)
    }

    override fun clear() {
        composeRuntimeError("Clear is not valid on OffsetApplier")
    }
}
