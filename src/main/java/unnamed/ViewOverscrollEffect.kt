/*
 * Routes nested-scroll callbacks for an Android View into an edge-effect helper. A scroll event
 * reaches the helper only when shouldHandle accepts the delta's sign flags and the axis derived
 * from the source. The helper then writes what it took into a shared two-slot array, and
 * clampOffsetBy limits that to the available offset before it is returned. Flings report either
 * all or none of the available velocity, and afterwards always release any input type the helper
 * reports as finished.
 */
package unnamed

import android.view.View

internal class ViewOverscrollEffect(private val view: View) : ScaffoldState {

    private val edgeEffect = EdgeEffectHelper(view).apply {
        isEnabled = true
    }
    /**
     * Both scroll callbacks reuse this array instead of allocating one per event, and each clears
     * it before its pull.
     */
    private val consumed = IntArray(2)

    init {
        ViewCompat.setNestedScrollingEnabled(this.view, true)
    }

    // Releases each of the two input types once the helper reports it as finished
    private fun releaseEdgeEffects() {
        if (edgeEffect.isFinished(0)) {
            edgeEffect.release(0)
        }
        if (edgeEffect.isFinished(1)) {
            edgeEffect.release(1)
        }
    }

    /**
     * After the child scrolls, the helper sees both what was already consumed and what is left;
     * when shouldHandle rejects the event, nothing is consumed.
     */
    override fun onScroll(consumedOffset: Offset, available: Offset, source: Int): Offset {
        if (edgeEffect.shouldHandle(
                NestedScrollInterop.signFlags(available),
                NestedScrollInterop.toScrollAxisFlag(source)
            )
        ) {
            // Clearing keeps values from the previous event out of this result.
            consumed.fill(0)

            edgeEffect.pull(
                availableX = NestedScrollInterop.negatedTruncate(consumedOffset.x),
                availableY = NestedScrollInterop.negatedTruncate(consumedOffset.y),
                pixelsDeltaX = NestedScrollInterop.negatedTruncate(available.x),
                pixelsDeltaY = NestedScrollInterop.negatedTruncate(available.y),
                skipHostOverscroll = null,
                axis = NestedScrollInterop.toScrollAxisFlag(source),
                consumed = consumed
            )

            return NestedScrollInterop.clampOffsetBy(consumed, available)
        }
        return Offset.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // All of the remaining velocity is consumed only when the helper handled the fling
        return if (edgeEffect.onFling(NestedScrollInterop.negateFloat(available.x), NestedScrollInterop.negateFloat(available.y), true)) {
            available
        } else {
            Velocity.Zero
        }.also {
            // Runs whichever velocity was chosen.
            releaseEdgeEffects()
        }
    }

    /**
     * All or nothing: the full available velocity is claimed when canConsume accepts it, otherwise
     * none is.
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        return if (edgeEffect.canConsume(NestedScrollInterop.negateFloat(available.x), NestedScrollInterop.negateFloat(available.y))) {
            available
        } else {
            Velocity.Zero
        }.also {
            releaseEdgeEffects()
        }
    }

    /**
     * Mirrors onScroll but runs before the child moves, passing only the available delta to
     * pullConsumed.
     */
    override fun onPreScroll(available: Offset, source: Int): Offset {
        if (edgeEffect.shouldHandle(
                NestedScrollInterop.signFlags(available),
                NestedScrollInterop.toScrollAxisFlag(source)
            )
        ) {
            consumed.fill(0)

            edgeEffect.pullConsumed(
                availableX = NestedScrollInterop.negatedTruncate(available.x),
                availableY = NestedScrollInterop.negatedTruncate(available.y),
                consumed = consumed,
                skipHostOverscroll = null,
                axis = NestedScrollInterop.toScrollAxisFlag(source)
            )

            return NestedScrollInterop.clampOffsetBy(consumed, available)
        }
        return Offset.Zero
    }
}
