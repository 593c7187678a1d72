/*
 * Creates ComposableLambdaImpl instances in three ways: stored through composer calls keyed by key
 * and lambdaKey, kept with remember, or built fresh on each call. It also decides when a recompose
 * scope may stand in for another, and packs small values into three-bit key fields.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.remember

object ComposableLambdas {

    // Data key of the movable group that holds a remembered lambda.
    private val lambdaKey = Any()

    fun rememberLambda(
        composer: Composer,
        key: Int,
        tracked: Boolean,
        block: Any
    ): ComposableLambdaHandle {
        // The key is rotated left by one bit, so 5 becomes 10 and the top bit wraps around to bit
        // 0.
        composer.G(Integer.rotateLeft(key, 1), lambdaKey)
        val slot = composer.C()
        val item: ComposableLambdaImpl
        // An empty slot means first use, so a new instance is created and passed to s. Otherwise
        // the stored instance is reused and gets the latest block through k.
        if (slot === Composer.Empty) {
            item = ComposableLambdaImpl(key, tracked, block)
            composer.s(item)
        } else {
            item = slot as ComposableLambdaImpl
            item.k(block)
        }
        composer.S()
        return item
    }

    @Composable
    fun rememberComposableLambda(
        key: Int,
        tracked: Boolean,
        block: Any
    ): ComposableLambdaHandle {
        val item = remember { ComposableLambdaImpl(key, tracked, block) }
        item.k(block)
        return item
    }

    fun composableLambda(
        key: Int,
        tracked: Boolean,
        block: Any
    ): ComposableLambdaHandle {
        return ComposableLambdaImpl(key, tracked, block)
    }

    fun canReuseScope(
        lastScope: RecomposeScopeHandle?,
        current: RecomposeScopeHandle
    ): Boolean {
        return if (lastScope != null) {
            if (lastScope is RecomposeScopeImpl && current is RecomposeScopeImpl) {
                // Distinct scopes are compared by i only when lastScope.r() holds. A null
                // lastScope always allows reuse, and a non-RecomposeScopeImpl handle never does.
                if (lastScope.r() && lastScope != current) {
                    lastScope.i() == current.i()
                } else {
                    true
                }
            } else {
                false
            }
        } else {
            true
        }
    }

    fun keyBitsOne(value: Int): Int {
        return shiftKey(1, value)
    }

    fun keyBitsTwo(value: Int): Int {
        return shiftKey(2, value)
    }

    // Places value in the three-bit field that belongs to the given index.
    fun shiftKey(value: Int, index: Int): Int {
        // The shift count is 1 + (index % 10) * 3, because infix shl binds looser than +, so
        // keyBitsTwo(3) gives 2 shl 10, which is 2048.
        return value shl 1 + ((index % 10) * 3)
    }
}
