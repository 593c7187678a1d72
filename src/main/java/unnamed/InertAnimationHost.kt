/*
 * Implements a no-op gesture handler: it reports itself inactive, adds no modifier, and passes the
 * velocity or offset unchanged into the caller's block.
 */
package unnamed

import androidx.compose.ui.Modifier

/**
 * [GestureHandler] that is never active and hands drags and scrolls straight to the given blocks.
 */
object InertAnimationHost : GestureHandler {
    override val isActive: Boolean
        get() = false

    override suspend fun drag(initialVelocity: Velocity, block: suspend (Velocity) -> Velocity) {
        block(initialVelocity)
    }

    override val modifier: Modifier
        get() = Modifier

    override fun scrollBy(initialOffset: Offset, nestedScrollType: Int, block: (Offset) -> Offset): Offset {
        // The block's return value is returned as is, so the handler itself consumes nothing.
        return block(initialOffset)
    }
}
