/*
 * Copies the holder's render effect onto a RenderNode; a null holder clears the effect.
 */
package unnamed

import android.graphics.RenderNode

object RenderEffectApplier {
    fun applyRenderEffect(node: RenderNode, holder: RenderEffectHolder?) {
        node.setRenderEffect(holder?.renderEffect)
    }
}
