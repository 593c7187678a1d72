/*
 * Subclasses only implement createRenderEffect; because the class is sealed, every subclass must
 * sit in this package and module.
 */
package unnamed

import android.graphics.RenderEffect

/**
 * Lazily creates the [RenderEffect] through [createRenderEffect] and keeps it for later calls.
 */
sealed class RenderEffectHolder {
    /**
     * Null until renderEffect is first read.
     */
    private var cachedEffect: RenderEffect? = null

    val renderEffect: RenderEffect
        get() = cachedEffect ?: createRenderEffect().also {
            cachedEffect = it
        }

    protected abstract fun createRenderEffect(): RenderEffect
}
